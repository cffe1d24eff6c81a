/*
 * Stand-in for lzyzsd JsBridge's BridgeWebView (the fork this app uses). Handlers are registered
 * by name. The page talks to it as to the library: it hands in its queued messages through a URL
 * that the WebViewClient sees, yy://return/_fetchQueue/<JSON array, may be URL-encoded>, each
 * message {"handlerName","data","callbackId"} for a call or {"responseId","responseData"} for an
 * answer; yy://__QUEUE_MESSAGE__/ asks the page for its queue. Calls and answers go to the page as
 * javascript:WebViewJavascriptBridge._handleMessageFromNative('<JSON message>');
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the library's view, this one does not inject WebViewJavascriptBridge.js when a page
 * finishes and keeps no queue of messages sent before then, so the page must carry its own bridge
 * script, and a callHandler made before that script exists is lost.
 */
public class BridgeWebView extends WebView {

    static final String RETURN_DATA = "yy://return/_fetchQueue/";
    static final String QUEUE_MESSAGE = "yy://__QUEUE_MESSAGE__/";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewClient(new BridgeWebViewClient());
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient());
    }

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    protected void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchMessage(message);
    }

    private void dispatchMessage(JSONObject message) {
        // JSON text inside a single-quoted JavaScript string
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** The page's queued messages: answers go to their callbacks, calls to their handlers. */
    private void handleReturnData(String url) {
        JSONArray messages;
        try {
            messages = new JSONArray(Uri.decode(url.substring(RETURN_DATA.length())));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callBack = callbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(message.optString("responseData", null));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction responder = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dispatchMessage(response);
                }
            };
            String handlerName = message.optString("handlerName", null);
            // The library falls back to a handler set with setDefaultHandler; here there is none,
            // so a call under an unregistered name is dropped and the page's callback is never
            // answered.
            BridgeHandler handler = handlers.get(handlerName);
            if (handler != null) {
                handler.handler(handlerName, message.optString("data", null), responder);
            }
        }
    }

    /** The fork's hooks, called by the view's WebViewClient (see {@link BridgeWebViewClientInterface}). */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onWebViewInitCallBack() {
    }

    public void onWebViewLoadStartCallBack() {
    }

    public void onWebViewLoadFinishCallBack() {
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(RETURN_DATA)) {
                handleReturnData(url);
                return true;
            }
            if (url.startsWith(QUEUE_MESSAGE)) {
                loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
                return true;
            }
            return BridgeWebView.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            onWebViewLoadStartCallBack();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebViewInitCallBack();
            onWebViewLoadFinishCallBack();
        }
    }
}
