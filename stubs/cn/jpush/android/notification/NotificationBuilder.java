/*
 * Stand-in for JPush's notification builder type: makes the notification of a message's text.
 * The app's BasicPushNotificationBuilder is one.
 */
package cn.jpush.android.notification;

import android.app.Notification;

import java.util.Map;

public interface NotificationBuilder {

    String getBuilderId();

    Notification build(String content, Map<String, String> extras);
}
