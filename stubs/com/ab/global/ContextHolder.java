/*
 * Stand-in for the AndBase library's context holder: one Context that callers set and read.
 */
package com.ab.global;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
