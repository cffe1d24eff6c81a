/*
 * Wraps the jsbridge BridgeWebView, passing handler registration and calls to the library. Page
 * events go to an optional BridgeWebViewClientInterface supplied by the host. On init it marks the
 * page's platform as android and adds a versioned tag to the user agent.
 */
package com.dravizo.library.baseconfig.module.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.common.util.AppUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClientInterface;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class JsBridgeWebView extends BridgeWebView {

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsBridgeWebView(Context context) {
        super(context);
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        super.registerHandler(handlerName, handler);
    }

    @Override
    public void callHandler(String data, String functionName, CallBackFunction callBack) {
        // Sends through doSend with the data first and the JavaScript handler name second; the
        // callback receives the page's reply.
        super.doSend(data, functionName, callBack);
    }

    /**
     * This stays null until the setter runs, so every event method checks it first.
     */
    private BridgeWebViewClientInterface clientCallback;//BridgeWebViewClient的回调

    public BridgeWebViewClientInterface getBridgeWebViewClientInterface(){
        return clientCallback;
    }
    public void setBridgeWebViewClientInterface(BridgeWebViewClientInterface clientCallback){
        this.clientCallback=clientCallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if(clientCallback!=null){
            return clientCallback.shouldOverrideUrlLoading(view,url);
        }
        // With no callback, false lets the WebView load the URL itself.
        return false;
    }

    @Override
    public void onWebViewInitCallBack(){
        // Runs before the host's init callback, so code there already sees window.platform set.
        this.loadUrl("javascript:(function(){window.platform='android';})()");//向页面标记平台为android

        if(clientCallback!=null){
            clientCallback.onWebViewInitCallBack();//初始化加载
        }

        //添加自定义标识到USERAGENT中
        String userAgent=this.getSettings().getUserAgentString();
        // The contains check stops the tag from being appended again if init runs more than once.
        // For example, version name 2.3.1 adds " YiCaiFuAndroid/2.3.1" once.
        if(!userAgent.contains("YiCaiFuAndroid")){
            userAgent+=" YiCaiFuAndroid/"+ AppUtil.getVersionName(getContext());
            this.getSettings().setUserAgentString(userAgent);
        }

    }

    @Override
    public void onWebViewLoadStartCallBack(){
        if(clientCallback!=null){
            // Only forwarded; nothing else is done at load start.
            clientCallback.onWebViewLoadStartCallBack(); //加载开始
        }
    }

    @Override
    public void onWebViewLoadFinishCallBack(){
        if(clientCallback!=null){
            // Only forwarded to the host, and ignored when no callback is set.
            clientCallback.onWebViewLoadFinishCallBack(); //加载结束
        }
    }

}
