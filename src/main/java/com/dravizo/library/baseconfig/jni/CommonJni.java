/*
 * Loads the commonjniutil native library on class initialization and declares one native
 * String-returning method.
 */
package com.dravizo.library.baseconfig.jni;

import android.content.Context;

public class CommonJni {

    static {
        System.loadLibrary("commonjniutil");
    }

    public native static String getYiCaiFuPublicKey(Context ctx, String profix);
}
