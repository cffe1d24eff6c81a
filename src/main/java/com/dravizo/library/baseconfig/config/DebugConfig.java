/*
 * Holds global debug and release flags, which setDebugMode keeps opposite while also configuring
 * logging; classes such as AnalyticsHelper read releaseMode directly.
 */
package com.dravizo.library.baseconfig.config;

import com.common.logger.Logger;
import com.common.util.LogUtil;

public class DebugConfig {

    public static boolean debugMode = false;
    /**
     * Both flags start false, so until setDebugMode runs neither mode is active.
     */
    public static boolean releaseMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        setReleaseMode(!debugMode);
        setupLogger(debug);
    }

    private static void setReleaseMode(boolean release) {
        DebugConfig.releaseMode = release;
    }

    public static void setupLogger(boolean isDebugMode) {
        Logger.init("DemoApp").methodCount(0).hideThreadInfo();
        LogUtil.setLogEnabled(isDebugMode);
    }
}
