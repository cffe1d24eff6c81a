/*
 * Sends logcat output through one static switch. Each overload and alias ends in log, info or
 * error. Those three write at debug, info and error level only while enabled is true.
 */
package com.common.util;

import android.util.Log;

/**
 * Logcat output, on only while setLogEnabled(true) (the debug setting).
 */
public class LogUtil {

    private static final String TAG = "yicaifu";
    /**
     * Starts true, so messages logged before any setLogEnabled call are written.
     */
    private static boolean enabled = true;

    public static void setLogEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf prints a null message as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) { log(TAG, msg); }
    public static void debug(String tag, String msg) { log(tag, msg); }
    public static void debug(String msg) { log(TAG, msg); }
    public static void d(String tag, String msg) { log(tag, msg); }
    public static void logDebug(String tag, String msg) { log(tag, msg); }
    public static void print(String tag, String msg) { log(tag, msg); }
    public static void info(String msg) { info(TAG, msg); }
    public static void logInfo(String tag, String msg) { info(tag, msg); }
    public static void logFormatted(String tag, String msg) { info(tag, msg); }
    public static void logMessage(String msg) { info(TAG, msg); }
    public static void logFormatString(String msg) { info(TAG, msg); }
    public static void error(String msg) { error(TAG, msg); }
}
