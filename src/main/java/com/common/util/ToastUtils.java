package com.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context held by AppUtil (set by AppUtil.init).
 */
public class ToastUtils {

    public static void show(String msg) {
        Context context = AppUtil.context;
        // Before AppUtil.context is set, the message is dropped without notice.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
