/*
 * Stand-in for JPush's JPushInterface. There is no push service here: init gives the device a
 * registration id and delivers it, and deliver hands the app's receiver (the one the manifest
 * registers for these actions) a push broadcast, as the push service does. A notification is
 * shown first, built by the SDK's NotificationHelper in the app's default look; tapping it
 * delivers ACTION_NOTIFICATION_OPENED with the same extras. Pages go to the SDK's SessionTracker
 * (onResume/onPause) and LifecycleRegistrar (registered by init).
 */
package cn.jpush.android.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.NotificationConfig;
import cn.jpush.android.common.Globals;
import cn.jpush.android.data.PushMessage;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_LAST_MESSAGE_ID = "last_message_id";

    /**
     * Ignores the flag, so nothing turns more logging on; JPush's own setDebugMode switches its
     * debug logs on.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Registers the device once and delivers its registration id. */
    public static void init(Context context) {
        Globals.appContext = context.getApplicationContext();
        if (Globals.appContext instanceof Application) {
            LifecycleRegistrar.registerCallbacks((Application) Globals.appContext);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            // The id is a random UUID made and kept on the device, not one the JPush server
            // assigns as in the real SDK.
            String registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
            Bundle extras = new Bundle();
            extras.putString(EXTRA_REGISTRATION_ID, registrationId);
            deliver(context, ACTION_REGISTRATION_ID, extras);
        }
        NotificationConfig.init(getRegistrationID(context));
    }

    /** Called by the app, under this obfuscated name, right after init; nothing to do here. */
    public static void b(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        NotificationBuilderFactory.setBuilder(0, builder);
    }

    /** The device's registration id, "" before init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    public static void onResume(Context context) {
        SessionTracker.getInstance().onResume(context);
    }

    public static void onPause(Context context) {
        SessionTracker.getInstance().onPause(context);
    }

    /**
     * Stand-in only: hands the app's receiver the push broadcast with this action and these
     * extras, as the push service does for a registration, a message or a notification.
     */
    public static void deliver(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            show(context, intent);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Shows the notification of the title and alert, under the next message id of this device,
     * which becomes the intent's EXTRA_NOTIFICATION_ID.
     */
    private static void show(Context context, Intent received) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int messageId = prefs.getInt(KEY_LAST_MESSAGE_ID, 0) + 1;
        prefs.edit().putInt(KEY_LAST_MESSAGE_ID, messageId).commit();
        PushMessage message = new PushMessage();
        message.messageId = String.valueOf(messageId);
        message.title = received.getStringExtra(EXTRA_NOTIFICATION_TITLE);
        message.content = received.getStringExtra(EXTRA_ALERT);
        int notificationId = NotificationHelper.getNotificationId(message, 0);
        received.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        Intent opened = new Intent(received).setAction(ACTION_NOTIFICATION_OPENED);
        Notification notification = NotificationHelper.buildNotification(context, notificationId, opened, message, false, true);
        NotificationBuilder look = NotificationBuilderFactory.getBuilder(0);
        if (look instanceof BasicPushNotificationBuilder) {
            notification = ((BasicPushNotificationBuilder) look).style(notification);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }
}
