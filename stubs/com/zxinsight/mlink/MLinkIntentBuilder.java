/*
 * Stand-in for MagicWindow's MLinkIntentBuilder: opens a screen with a link's parameters.
 */
package com.zxinsight.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MLinkIntentBuilder {

    /** Starts clazz with each parameter of the map as a string extra. */
    public static void buildIntent(Map paramMap, Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (paramMap != null) {
            for (Object entry : paramMap.entrySet()) {
                Object value = ((Map.Entry) entry).getValue();
                intent.putExtra(String.valueOf(((Map.Entry) entry).getKey()), value == null ? null : value.toString());
            }
        }
        context.startActivity(intent);
    }
}
