/*
 * Stand-in for MagicWindow's Session: its automatic session tracking (analytics) does nothing here.
 */
package com.zxinsight;

import android.app.Application;

public class Session {

    public static void setAutoSession(Application application) {
    }
}
