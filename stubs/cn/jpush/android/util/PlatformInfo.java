/*
 * Stand-in for JPush's internal PlatformInfo: the system and its version, as the session report
 * splits them.
 */
package cn.jpush.android.util;

import android.os.Build;

public class PlatformInfo {

    public static String get() {
        return "android," + Build.VERSION.RELEASE;
    }
}
