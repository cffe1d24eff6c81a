package com.common.task;

/**
 * 重试回调
 */
public interface RetryCallback {

    /**
     * 再尝试一次
     */
    void tryAgain(int times);
}
