package com.common.permission;

import java.util.List;

public class PermissionUtils {

    /**
     * Implemented by the screen that asked; PermissionHelper.onRequestPermissionsResult calls it
     * back with the permissions of the request.
     */
    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * Only the denied ones, or all of them when the rationale was cancelled.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
