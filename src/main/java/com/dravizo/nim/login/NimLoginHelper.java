package com.dravizo.nim.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网易云信的登录信息：the IM account and token, kept in the app's preferences.
 */
public class NimLoginHelper {

    private static final String PREFS = "nim_login_info";

    private static Context context;

    public static void init(Context appContext) {
        // The application context is kept rather than the one passed in, so this static field
        // never holds an activity.
        context = appContext.getApplicationContext();
    }

    /** On logout: the stored account and token are removed. */
    public static void clearLoginInfo() {
        // Before init there is no context, and logout then leaves the stored account and token in
        // place without failing.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().clear().apply();
        }
    }
}
