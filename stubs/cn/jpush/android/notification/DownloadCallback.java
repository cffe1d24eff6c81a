/*
 * Stand-in for JPush's internal DownloadCallback: once a notification's icon is downloaded (or
 * not), the notification is shown.
 */
package cn.jpush.android.notification;

import cn.jpush.android.data.PushMessage;

public class DownloadCallback {
    private final NotificationUpdater updater;
    private final int notificationId;

    DownloadCallback(NotificationUpdater updater, int notificationId, PushMessage message) {
        this.updater = updater;
        this.notificationId = notificationId;
    }

    /** path: the icon's file, null when the download failed. */
    public void onDownloaded(String path) {
        updater.show(notificationId, path);
    }
}
