package com.brirovan.yicaifuapp.plugin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.notification.f;

import com.common.util.LogUtil;
import com.dravizo.library.baseconfig.config.DebugConfig;

/**
 * Dispatches push SDK broadcasts by action. Actions not listed here are only logged.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        LogUtil.log("JPush", "[MyReceiver] onReceive - " + intent.getAction());
        if (f.b.equals(intent.getAction())) {
            if (null != bundle) {
                String regId = bundle.getString(f.l);
                LogUtil.log("JPush", "[MyReceiver] 接收Registration Id : " + regId);
            }
        } else if (f.e_3.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息");
            if (null != bundle) {
                String customMessage = bundle.getString(f.t);
                if (!TextUtils.isEmpty(customMessage)) {
                    LogUtil.log("JPush", "[MyReceiver] 自定义消息: " + customMessage);
                }

                // Only the exact strings "LOG=true" and "LOG=false" toggle logging. Any other
                // message changes nothing.
                if ("LOG=true".equals(customMessage)) {
                    DebugConfig.setupLogger(true);
                } else if ("LOG=false".equals(customMessage)) {
                    DebugConfig.setupLogger(false);
                }
            }
        } else if (f.f.equals(intent.getAction())) {
            if (bundle != null) {
                LogUtil.log("JPush", "printBundle is ->" + bundleToString(bundle));
                LogUtil.log("JPush", "[MyReceiver] 接收到推送下来的通知");
                PushNotifyHelper.handlePush(context, bundle);
            }
        } else if (f.g.equals(intent.getAction())) {
            LogUtil.log("JPush", "[MyReceiver] 用户点击打开了通知");
            // The bundle is not null-checked here. openNotification catches the resulting
            // exception and nothing opens.
            PushNotifyHelper.openNotification(context, bundle);
        } else if (f.E.equals(intent.getAction())) {
            if (null != bundle) {
                LogUtil.log("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(f.w));
            }
        } else if (f.a.equals(intent.getAction())) {
            // false is used when the extra is missing.
            boolean connected = intent.getBooleanExtra(f.k, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.log("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, and the rest are read as strings. A
            // mismatched type logs null or a default value instead of the stored value.
            if (key.equals(f.x)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(f.k)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
