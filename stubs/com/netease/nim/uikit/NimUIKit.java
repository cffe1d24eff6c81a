/*
 * Stand-in for NetEase NIM's UI kit entry (NimUIKit): opening a one-to-one chat opens the
 * stand-in's ChatActivity with that account (see com.netease.nimlib.sdk.NIMClient).
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class NimUIKit {

    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra(ChatActivity.EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
