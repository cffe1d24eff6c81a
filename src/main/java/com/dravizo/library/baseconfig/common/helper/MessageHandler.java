package com.dravizo.library.baseconfig.common.helper;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理帮助器，把消息的obj转交给监听器。
 *
 */
public class MessageHandler extends Handler {

    public interface Listener {
        void onMessage(Object sender);
    }

    private Listener listener;
    private int delayMillis = 300;
    private int what = 0;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDelay(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Every message waits delayMillis before it is handled, and one still waiting is dropped for
     * the newer one, so a burst of messages is handled once.
     */
    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        removeMessages(message.what);
        return super.sendMessageAtTime(message, uptimeMillis + delayMillis);
    }

    @Override
    public void handleMessage(Message message) {
        if (null != message && null != listener) {
            listener.onMessage(message.obj);
        }
    }

    public void cancel() {
        // Removes only pending messages whose what is 0.
        removeMessages(what);
    }
}
