/*
 * Stand-in for JPush's BasicPushNotificationBuilder: how a push notification looks in the status
 * bar (its icon and flags). The stand-in's JPushInterface gives the notifications it shows this
 * look.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.content.Context;

import java.util.Map;

public class BasicPushNotificationBuilder implements NotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;

    private final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getBuilderId() {
        return "0";
    }

    @Override
    public Notification build(String content, Map<String, String> extras) {
        return style(new Notification.Builder(context).setContentText(content).build());
    }

    /** The notification with this builder's icon and flags. */
    Notification style(Notification notification) {
        Notification styled = Notification.Builder.recoverBuilder(context, notification)
                .setSmallIcon(statusBarDrawable).build();
        styled.flags |= notificationFlags;
        return styled;
    }
}
