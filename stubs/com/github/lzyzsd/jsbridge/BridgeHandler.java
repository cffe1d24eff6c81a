/*
 * Stand-in for lzyzsd JsBridge's BridgeHandler, in the form of the fork this app uses: the handler
 * also gets the name it was registered under.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String handlerName, String data, CallBackFunction function);
}
