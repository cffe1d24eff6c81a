/*
 * Stand-in for JPush's internal NotificationTask: shows a message's notification off the push
 * service's thread.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.data.PushMessage;

class NotificationTask implements Runnable {
    private final Context context;
    private final PushMessage message;

    NotificationTask(Context context, PushMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        NotificationHelper.processNotification(context, message);
    }
}
