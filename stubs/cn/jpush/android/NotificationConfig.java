/*
 * Stand-in for JPush's internal NotificationConfig: the push SDK's own settings. The stand-in's
 * JPushInterface.init marks the SDK set up, with the device's registration id as its user.
 */
package cn.jpush.android;

import android.content.Context;

public class NotificationConfig {

    /** How many of the latest notifications stay in the status bar. */
    public static final int MAX_NOTIFICATION_COUNT = 5;

    private static String userId;

    public static void init(String registrationId) {
        userId = registrationId;
    }

    public static boolean isInitialized() {
        return userId != null;
    }

    public static String getUserId() {
        return userId;
    }

    public static int getMaxNotificationCount(Context context) {
        return MAX_NOTIFICATION_COUNT;
    }
}
