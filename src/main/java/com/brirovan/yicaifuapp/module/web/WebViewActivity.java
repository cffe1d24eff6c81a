package com.brirovan.yicaifuapp.module.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirovan.yicaifuapp.R;
import com.common.util.EncodeUtil;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.settings.UserPrefs;

/**
 * A web page under the title bar: the title and address it is started with, and the cache mode.
 * With the user's parameters, the page gets the logged-in user's id and mobile, encoded, as the
 * app's other pages do (encryptedContent).
 */
public class WebViewActivity extends BaseActivity {

    protected WebView webView;

    public static void startWebViewActivity(Context context, String title, String url, int cacheMode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("cacheMode", cacheMode);
        context.startActivity(intent);
    }

    public static void startWebViewActivityWithAuthParams(String url, String title, Context context) {
        // When logged out, the parameter is still added, but with empty plain text.
        String plainText = "";
        if (UserPrefs.isLoggedIn(context)) {
            plainText = "userid=" + UserPrefs.getLogin(context) + "&mobile=" + UserPrefs.getMobile(context);
        }
        // Uses & when the address already has a query, so "a?x=1" becomes
        // "a?x=1&encryptedContent=…".
        String authUrl = url + (url.contains("?") ? "&" : "?") + "encryptedContent=" + EncodeUtil.encode(plainText);
        // LOAD_NO_CACHE makes the page always come from the network for the current user's
        // parameters.
        startWebViewActivity(context, title, authUrl, WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void initview() {
        setContentView(R.layout.webview_layout);
        webView = (WebView) findViewById(R.id.webview);
        // The WebViewClient keeps links inside this WebView instead of handing them to a browser
        // app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initdata() {
        Intent intent = getIntent();
        baseNewTitleBarView.setCenterTitle(intent.getStringExtra("title"));
        // Without a cacheMode extra, the WebView's default caching is used.
        webView.getSettings().setCacheMode(intent.getIntExtra("cacheMode", WebSettings.LOAD_DEFAULT));
        webView.loadUrl(intent.getStringExtra("url"));
    }
}
