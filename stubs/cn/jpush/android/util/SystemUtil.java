/*
 * Stand-in for JPush's internal SystemUtil: the device and package facts the notification helper
 * and the session tracker read.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import cn.jpush.android.data.NotificationPushMessage;
import cn.jpush.android.data.PushMessage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtil {

    /** Whether the app's manifest declares a receiver of that class. */
    public static boolean hasComponent(Context context, String className) {
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (int i = 0; receivers != null && i < receivers.length; i++) {
                if (receivers[i].name.equals(className)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /** The app's launcher screen. */
    public static Intent getLaunchIntent(Context context, PushMessage message, boolean custom) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The screen a rich push names. */
    public static Intent getActionIntent(Context context, PushMessage message) {
        return new Intent().setClassName(context, ((NotificationPushMessage) message).actionClassName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The app sets no silent hours (JPushInterface.setSilenceTime is never called). */
    public static boolean isSilenceTime(Context context) {
        return false;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps can't read the MAC address on current Android; none is given. */
    public static String getMacAddress(Context context) {
        return null;
    }

    /** The text's MD5, in hex. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
