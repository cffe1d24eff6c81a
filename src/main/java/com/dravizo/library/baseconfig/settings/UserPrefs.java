/*
 * Reads login and account values from the private "wealth_share" preferences file and resets the
 * login entries on logout. Each getter opens the file itself and returns a default (0, "" or
 * false) when a key was never stored. isLoggedIn builds on getLogin, and clearLogin is the only
 * writer in this class.
 */
package com.dravizo.library.baseconfig.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;

public class UserPrefs {

    /**
     * Related to login
     */
    public static int getLogin(Context context) {
        // Mode 0 is MODE_PRIVATE, so this opens the same file that clearLogin writes.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "wealth_share", 0);
        return sharedPreferences.getInt("login", 0);
    }

    /**
     * Get User's mobile
     */
    public static String getMobile(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "wealth_share", 0);
        return sharedPreferences.getString("mobile", "");
    }

    public static boolean isAuthorized(Context context) {
        // Reads through SharedPrefsUtil rather than by file name; isAuth is the flag clearLogin
        // sets back to false.
        SharedPreferences sharedPreferences = SharedPrefsUtil.getWealthPrefs(context);
        return sharedPreferences.getBoolean("isAuth", false);
    }

    @SuppressLint("CommitPrefEdits")
    public static void clearLogin(Context context) {
        Editor editor = context.getSharedPreferences("wealth_share", Context.MODE_PRIVATE).edit();
        // Resets only login, adminId, name and isAuth; mobile, signDate and accid keep their
        // stored values.
        editor.putInt("login", 0);
        editor.putInt("adminId", 0);
        editor.putString("name", "");
        editor.putBoolean("isAuth", false);
        // commit writes synchronously, so a getLogin call right after this returns 0 and
        // isLoggedIn returns false.
        editor.commit();
    }

    public static boolean isLoggedIn(Context context) {
        // Any positive login value counts as logged in; 0, which is both the default and the value
        // clearLogin stores, does not, and neither does a negative value.
        return getLogin(context) > 0;
    }

    /**
     * The name stored at login, "" when logged out.
     */
    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "wealth_share", 0);
        return sharedPreferences.getString("name", "");
    }

    public static int getAdminId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "wealth_share", 0);
        return sharedPreferences.getInt("adminId", 0);
    }

    public static String getSignDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "wealth_share", 0);
        return sharedPreferences.getString("signDate", "");
    }

    public static String getAccid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "wealth_share", 0);
        return sharedPreferences.getString("accid", "");
    }
}
