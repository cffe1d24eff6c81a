/*
 * Stand-in for Umeng's AnalyticsConfig (see MobclickAgent): does nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean encrypt) {
    }
}
