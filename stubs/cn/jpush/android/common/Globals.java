/*
 * Stand-in for JPush's internal Globals: the application context, set by JPushInterface.init.
 */
package cn.jpush.android.common;

import android.content.Context;

public class Globals {
    public static Context appContext;
}
