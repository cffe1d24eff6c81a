/*
 * Stand-in for the client callback of the lzyzsd JsBridge fork this app uses, under the only name
 * the code gives it. BridgeWebView's WebViewClient calls its view's hooks of the same names.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

public interface d {

    /** shouldOverrideUrlLoading for the URLs that are not bridge messages. */
    boolean a(WebView view, String url);

    /** A page has loaded: set it up. */
    void c();

    /** A page starts loading. */
    void d();

    /** A page has finished loading. */
    void e();
}
