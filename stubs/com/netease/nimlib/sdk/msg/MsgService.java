/*
 * Stand-in for NetEase NIM's MsgService (see NIMClient).
 */
package com.netease.nimlib.sdk.msg;

public interface MsgService {

    int getTotalUnreadCount();
}
