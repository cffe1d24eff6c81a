/*
 * A BroadcastReceiver that dispatches push SDK intents by action. Registration ids, rich-push
 * callbacks and connection changes are only logged. Custom messages are logged, and the exact
 * texts LOG=true and LOG=false switch the app logger on or off. A received notification is stored
 * through PushNotifyHelper.handlePush, and an opened one is routed to a screen by
 * PushNotifyHelper.openNotification.
 */
package com.brirovan.yicaifuapp.plugin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.notification.JPushInterface;

import com.common.util.LogUtil;
import com.dravizo.library.baseconfig.config.DebugConfig;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        LogUtil.log("JPush", "[MyReceiver] onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            if (null != bundle) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtil.log("JPush", "[MyReceiver] 接收Registration Id : " + regId);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息");
            if (null != bundle) {
                String customMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                if (!TextUtils.isEmpty(customMessage)) {
                    LogUtil.log("JPush", "[MyReceiver] 自定义消息: " + customMessage);
                }

                // Calling equals on the constant handles a null message. Any text other than these
                // two exact strings changes nothing.
                if ("LOG=true".equals(customMessage)) {
                    DebugConfig.setupLogger(true);
                } else if ("LOG=false".equals(customMessage)) {
                    DebugConfig.setupLogger(false);
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            if (bundle != null) {
                LogUtil.log("JPush", "printBundle is ->" + bundleToString(bundle));
                LogUtil.log("JPush", "[MyReceiver] 接收到推送下来的通知");
                // The notification is stored only when a bundle is present. A null bundle is
                // dropped after nothing but the action log.
                PushNotifyHelper.handlePush(context, bundle);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.log("JPush", "[MyReceiver] 用户点击打开了通知");
            // The bundle is passed without a null check. A null bundle throws inside
            // openNotification's try block, is caught there, and nothing opens.
            PushNotifyHelper.openNotification(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            if (null != bundle) {
                LogUtil.log("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.log("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int and the connection flag as a boolean, so
            // they are read with typed getters. Every other key goes through getString, which
            // yields null for values that are not strings.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
