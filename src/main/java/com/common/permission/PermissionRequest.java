/*
 * Keeps one pending permission request and its callback in static fields shared across the app.
 * request replaces any earlier request and stores the callback. It then posts a PermissionsEvent
 * on the default EventBus when the activity's parent class is named MainActivity, or otherwise
 * asks the BaseActivity to request the permissions. notifyResult passes the outcome on, and
 * clearPending empties both fields.
 */
package com.common.permission;

import android.content.Context;

import com.common.commonbase.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求,静态
 */
public class PermissionRequest {
    private static PermissionRequest instance;

    public static List<PermissionRequest> pending;

    private static PermissionCallback callback;

    static {

        instance = new PermissionRequest();

            pending = new ArrayList<PermissionRequest>();
    }

    public static void request(Context context,String[] permissions,PermissionCallback permissionCallback ){
        //清除已有的任务
        clearPending();
        // The shared instance is the only entry request adds, so pending just marks that a request
        // is open.
        pending.add(instance);
        callback = permissionCallback;


        if (context instanceof BaseActivity && ((BaseActivity) context).getParent() != null
                && ((BaseActivity) context).getParent().getClass().getSimpleName().equals("MainActivity")) {
            EventBus.getDefault().post(new PermissionsEvent(permissions));
        } else if (context instanceof BaseActivity) {

            ((BaseActivity) context).requestPermissionTask(permissions);

        }
    }

    public static void notifyResult(int requestCode,boolean isOk) {
        // The callback runs once per pending entry and only for code 124; with pending empty,
        // nothing is called.
        for (PermissionRequest request : pending) {
            if (requestCode ==  124) {
                try {
                    callback.onResult(isOk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public  static void clearPending() {
        pending.clear();
        if(callback!=null){
            callback= null;
        }
    }
    public interface PermissionCallback {
        void onResult(boolean allow);
    }

    public static class PermissionsEvent{
        public String[] permissions;
        public PermissionsEvent(String[] str){
            permissions = str;
        }
    }
}
