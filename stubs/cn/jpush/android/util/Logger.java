/*
 * Stand-in for JPush's internal Logger. The calls without a message (their text was in the SDK's
 * string table) log nothing; the others go to the Android log.
 */
package cn.jpush.android.util;

import android.util.Log;

public class Logger {

    public static void verbose() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void warn() {
    }

    public static void error() {
    }

    public static void fatal() {
    }

    public static void exception() {
    }

    public static void debugTagged(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warnTagged(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
