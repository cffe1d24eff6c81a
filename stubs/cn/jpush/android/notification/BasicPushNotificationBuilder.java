/*
 * Stand-in for JPush's BasicPushNotificationBuilder: how a push notification looks in the status
 * bar (its icon and flags).
 */
package cn.jpush.android.notification;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}
