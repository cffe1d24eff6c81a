package com.common.net.base;

/**
 * Where RetrofitClient writes its request log when debug is on.
 */
public interface HttpLogger {

    void debug(String tag, String msg);

    /**
     * Called for unsuccessful responses, with the status code and URL.
     */
    void error(String tag, String msg);
}
