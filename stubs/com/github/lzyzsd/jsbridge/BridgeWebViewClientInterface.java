/*
 * Stand-in for the client callback of the lzyzsd JsBridge fork this app uses. BridgeWebView's
 * WebViewClient calls its view's hooks of the same names.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

public interface BridgeWebViewClientInterface {

    /** shouldOverrideUrlLoading for the URLs that are not bridge messages. */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    /** A page has loaded: set it up. */
    void onWebViewInitCallBack();

    /** A page starts loading. */
    void onWebViewLoadStartCallBack();

    /** A page has finished loading. */
    void onWebViewLoadFinishCallBack();
}
