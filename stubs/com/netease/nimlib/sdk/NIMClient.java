/*
 * Stand-in for NetEase NIM's NIMClient. There is no IM server here: the messages sent to this
 * device come in through receive (as the server would push them) and are kept in memory, by the
 * account that sent them, unread until their chat opens (NimUIKit.startP2PSession); logging out
 * drops them.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static final Map<String, List<String>> messages = new LinkedHashMap<>();
    private static final Map<String, Integer> unread = new HashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    static {
        services.put(MsgService.class, new MsgService() {
            @Override
            public int getTotalUnreadCount() {
                synchronized (messages) {
                    int total = 0;
                    for (int count : unread.values()) {
                        total += count;
                    }
                    return total;
                }
            }
        });
        services.put(AuthService.class, new AuthService() {
            @Override
            public void logout() {
                synchronized (messages) {
                    messages.clear();
                    unread.clear();
                }
            }
        });
    }

    /**
     * Only MsgService and AuthService are held in this stub, so any other service class gives
     * null; NIMClient itself serves every service interface of the SDK.
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    /** Stand-in only: a message from the account reaches this device. */
    public static void receive(String account, String text) {
        synchronized (messages) {
            if (!messages.containsKey(account)) {
                messages.put(account, new ArrayList<String>());
            }
            messages.get(account).add(text);
            unread.put(account, unread.containsKey(account) ? unread.get(account) + 1 : 1);
        }
    }

    /** Stand-in only: the chat with the account opened; its messages, now read. */
    public static List<String> read(String account) {
        synchronized (messages) {
            unread.remove(account);
            return messages.containsKey(account) ? new ArrayList<>(messages.get(account)) : new ArrayList<String>();
        }
    }
}
