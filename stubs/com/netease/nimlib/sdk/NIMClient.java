/*
 * Stand-in for NetEase NIM's NIMClient. There is no IM service here: no messages arrive, and
 * logging out has nothing to end.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    static {
        services.put(MsgService.class, new MsgService() {
            @Override
            public int getTotalUnreadCount() {
                return 0;
            }
        });
        services.put(AuthService.class, new AuthService() {
            @Override
            public void logout() {
            }
        });
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }
}
