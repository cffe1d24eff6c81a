/*
 * Two guards that throw at once: checkNotNull throws NullPointerException with the given message
 * on null, and checkMainThread throws IllegalStateException on any thread but the main looper's.
 */
package com.valdatia.rx.internal;

import android.os.Looper;

public final class Preconditions {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }
}
