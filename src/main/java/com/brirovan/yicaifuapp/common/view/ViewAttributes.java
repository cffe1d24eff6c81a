package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reads the un-namespaced attributes the app's views take from layout XML.
 */
class ViewAttributes {

    /**
     * A string resource named by the attribute, or its literal text; "" when it is absent.
     */
    static String getText(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return "";
        }
        // The null namespace reads the un-namespaced attribute. 0 is returned when it is not a
        // resource reference.
        int resId = attrs.getAttributeResourceValue(null, name, 0);
        // "@string/…" yields a positive id. Plain text yields 0 and is read literally below.
        if (resId > 0) {
            return context.getResources().getString(resId);
        }
        String value = attrs.getAttributeValue(null, name);
        return value != null ? value : "";
    }
}
