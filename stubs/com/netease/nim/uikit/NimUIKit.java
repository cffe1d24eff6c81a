/*
 * Stand-in for NetEase NIM's UI kit entry (NimUIKit). There is no IM service here (see
 * com.netease.nimlib.sdk.NIMClient), so a chat can't open: the user is told so.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.widget.Toast;

public class NimUIKit {

    /** Opens the chat with the account; here, says the IM service is not reachable. */
    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
