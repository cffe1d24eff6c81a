/*
 * Stand-in for JPush's own receiver (the SDK's, not the app's plugin.push.PushReceiver). This app
 * does not declare it, so the notification helper never addresses it.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
