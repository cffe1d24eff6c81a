/*
 * Wraps Android's runtime-permission steps for a screen: hasPermissions checks,
 * showRationaleAndRequest explains and asks the system, and onRequestPermissionsResult splits the
 * system's answer into a granted or a denied call. Those results go to the context itself, and
 * only when it implements PermissionUtils.PermissionCallbacks; otherwise they are dropped.
 * showSettingsDialog reports its two buttons through its own Callback instead.
 */
package com.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks, the rationale before the system request, the result handed back
 * to the asking screen, and the dialog that leads to the app's settings after a denial.
 */
public class PermissionHelper {

    /**
     * Told which button of the settings dialog was pressed; the settings page has already been
     * opened when onSettingsClick runs.
     */
    public interface Callback {
        void onSettingsClick();

        void onCancelClick();
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Before API 23 permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // Stops at the first missing permission; an empty list counts as all granted.
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows the rationale; OK asks the system, cancel counts as a denial. */
    public static void showRationaleAndRequest(final Context context, String rationale, final int requestCode, final String[] perms) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // The context must be an Activity here; the system's answer comes back to its
                    // onRequestPermissionsResult.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports every requested permission as denied, under the same
                        // request code the system path would use.
                        if (context instanceof PermissionUtils.PermissionCallbacks) {
                            ((PermissionUtils.PermissionCallbacks) context).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    /** The settings button opens this app's page in the system settings. */
    public static void showSettingsDialog(final Context context, String message, int settingsText, final Callback callback,
                                          int cancelText, List<String> perms) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(settingsText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                        // The callback is called without a null check, so callers must pass one.
                        callback.onSettingsClick();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelClick();
                    }
                })
                .show();
    }

    /** All granted goes to onPermissionsGranted; otherwise the denied ones to onPermissionsDenied. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Context context) {
        List<String> denied = new ArrayList<>();
        // Walks both arrays by index, so grantResults must be at least as long as permissions.
        // Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] reports only RECORD_AUDIO as
        // denied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (context instanceof PermissionUtils.PermissionCallbacks) {
            PermissionUtils.PermissionCallbacks callbacks = (PermissionUtils.PermissionCallbacks) context;
            // Empty arrays leave nothing denied, so they go to onPermissionsGranted with an empty
            // list.
            if (denied.isEmpty()) {
                // The granted call gets the whole permission array as a list.
                callbacks.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            } else {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }
}
