/*
 * Stand-in for JPush's internal NotificationUpdater: shows a notification, on the main thread,
 * once its icon is downloaded.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

class NotificationUpdater extends Handler {
    private final Notification notification;
    private final NotificationManager manager;

    NotificationUpdater(Looper looper, Notification notification, NotificationManager manager) {
        super(looper);
        this.notification = notification;
        this.manager = manager;
    }

    /** Shows the notification under that id, with the icon at iconPath when there is one. */
    void show(final int notificationId, final String iconPath) {
        post(new Runnable() {
            @Override
            public void run() {
                if (iconPath != null) {
                    notification.largeIcon = BitmapFactory.decodeFile(iconPath);
                }
                manager.notify(notificationId, notification);
            }
        });
    }
}
