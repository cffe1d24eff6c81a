/*
 * Routes permission checks and results for request code 124 to the static PermissionRequest
 * callback. requestPermissions reports success at once when the permissions are already held;
 * otherwise it asks PermissionHelper to show a rationale and request them. The grant and
 * settings-dialog callbacks each report a result and then clear the pending request.
 * onRequestPermissionsResult passes the raw results back to PermissionHelper.
 */
package com.common.permission;

import android.content.Context;
import android.util.Log;

import com.common.R;

import java.util.List;

public class PermissionManager {
    private static String TAG = "PermissionManager";
    public void requestPermissions(Context context, String[] permissions) {
        //检查是否获取该权限
            if (PermissionHelper.hasPermissions(context, permissions)) {
                //已获取权限
                PermissionRequest.notifyResult(124,true);
                // Notify first, then clear: clearing drops the stored callback, so the reverse
                // order would leave no one to tell.
                PermissionRequest.clearPending();
            } else {
                //向用户解释为什么需要这个权限
                PermissionHelper.showRationaleAndRequest(context, context.getString(R.string.rationale_location_contacts), 124, permissions);
            }

    }

    // 授权通过的回调，参数是已经通过授权的权限
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        Log.e(TAG, "onPermissionsGranted:" + Thread.currentThread().getId());
        // notifyResult acts only on code 124, so grants for any other code reach no callback.
        PermissionRequest.notifyResult(requestCode,true);
        //释放PermissionRequest
        PermissionRequest.clearPending();
    }

    //在自定义dialog中处理
    public  void showSettingsDialog(Context context, final int requestCode, List<String> list) {
        // Both buttons report false and clear the pending request, so the caller gets a denial
        // whichever button is chosen.
        PermissionHelper.showSettingsDialog(context, "\u4e3a\u4e86\u90e8\u5206\u529f\u80fd\u6b63\u5e38\u4f7f\u7528,\u8bf7\u8bbe\u7f6e\u6743\u9650", R.string.setting_permission, new PermissionHelper.Callback() {
            @Override
            public void onSettingsClick() {
                PermissionRequest.notifyResult(requestCode, false);
                PermissionRequest.clearPending();
            }

            @Override
            public void onCancelClick() {
                PermissionRequest.notifyResult(requestCode, false);
                PermissionRequest.clearPending();
            }

        }, R.string.cancel_permission, list);

        for (String s : list) {
            Log.e(TAG, "s:" + requestCode + ":" + s);
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult--permissions-->" + permissions.length);
        Log.e(TAG, "onRequestPermissionsResult---->" + grantResults.length);

        // Only the array sizes are logged here; the results themselves go to PermissionHelper
        // along with the context.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, context);

    }
}
