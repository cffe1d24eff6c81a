/*
 * Static helpers that open this app's private preference files by name and keep first-run state.
 * They cover a stored version code that decides whether an info screen is due, one-shot guide
 * flags for three screens, and a saved version string. Writes use commit, which blocks until the
 * data is written and reports success.
 */
package com.dravizo.library.baseconfig.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.util.AppUtil;

public class SharedPrefsUtil {

    public static SharedPreferences getWealthPrefs(Context context) {
        return context.getSharedPreferences("wealth_share", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCompareDataPrefs(Context context) {
        return context.getSharedPreferences("compare_data", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getEmailPrefs(Context context) {
        return context.getSharedPreferences("email", Context.MODE_PRIVATE);
    }

    public static void saveFirstShowInfoCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("first_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("first_show_info_code", AppUtil.getVersionCode(context));
        editor.commit();
    }

    /**
     * The stored code defaults to 0, so a fresh install returns true; after saveFirstShowInfoCode
     * it stays false until the version code rises, e.g. stored 12 and current 13 gives true.
     */
    public static boolean shouldShowInfo(Context context) {
        boolean result = false;
        SharedPreferences preferences = context.getSharedPreferences("first_share", Context.MODE_PRIVATE);
        int code = preferences.getInt("first_show_info_code", 0);
        if (code < AppUtil.getVersionCode(context)) {
            result = true;
        }
        return result;
    }

    /**
     * Returns true at most once per flag: className 0, 1 or 2 selects the home, discover or
     * userinfo flag, which defaults to true and is cleared as it is read; any other value returns
     * false.
     */
    public static boolean consumeFirstGuide(Context context, int className) {
        boolean result = false;
        SharedPreferences preferences = context.getSharedPreferences("first_share", Context.MODE_PRIVATE);
        if (context != null && className == 0 && preferences.getBoolean("first_home_guide", true)) {
            result = true;
            preferences.edit().putBoolean("first_home_guide", false).commit();
        } else if (context != null && className == 1 && preferences.getBoolean("first_discover_guide", true)) {
            result = true;
            preferences.edit().putBoolean("first_discover_guide", false).commit();
        } else if (context != null && className == 2 && preferences.getBoolean("first_userinfo_guide", true)) {
            result = true;
            preferences.edit().putBoolean("first_userinfo_guide", false).commit();
        }
        return result;
    }

    /**
     * Sets all three guide flags back to true so each guide shows once more, and returns whether
     * the commit succeeded.
     */
    public static boolean resetFirstGuides(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("first_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_home_guide", true);
        editor.putBoolean("first_userinfo_guide", true);
        editor.putBoolean("first_discover_guide", true);
        return editor.commit();
    }

    public static void saveAppVersion(Context context, String version) {
        SharedPreferences preferences = context.getSharedPreferences("app_switch_version", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("version", version);
        editor.commit();
    }

    /**
     * Returns the string stored by saveAppVersion, or the getString default when nothing has been
     * saved.
     */
    public static String getAppVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_switch_version", Context.MODE_PRIVATE);
        return preferences.getString("version", "");
    }
}
