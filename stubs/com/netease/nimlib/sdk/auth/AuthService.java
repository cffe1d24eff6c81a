/*
 * Stand-in for NetEase NIM's AuthService (see NIMClient).
 */
package com.netease.nimlib.sdk.auth;

public interface AuthService {

    void logout();
}
