package com.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * App facts for the common layer. The application calls init once at start; the first screen
 * that sets up its size (ScreenUtil.initScreenSize) sets the context too.
 */
public class AppUtil {

    /** The application context that ToastUtils and FileUtil use. */
    public static Context context;

    public static void init(Context context) {
        ScreenUtil.initScreenSize(context);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** True in the process named after the package, the one the app's screens run in. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    /** The device's Android id, or null when the device has none. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The id the service knows this client by: the device id that login sends as clientId. */
    public static String getClientId(Context context) {
        return getDeviceId(context);
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer reads the package through the app's file provider (update_paths.xml).
        Uri apk = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Once the local data is gone, the screens that listen for the logout broadcast refresh. */
    public static void handleLogout(Context context) {
        context.sendBroadcast(new Intent("com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION"));
    }

    public static void afterLogout(Context context, boolean notifyScreens) {
        if (notifyScreens) {
            handleLogout(context);
        }
    }
}
