/*
 * Bridges a WebView's fullscreen video requests into a host container. When the page asks for a
 * custom view, the supplied FrameLayout is added to the container at full size and the container
 * is shown. When the page hides it, the container is hidden, the view is removed and released, and
 * an EventBus event announces the exit. A caller-supplied loading view, if there is one, replaces
 * the default video progress view.
 */
package com.dravizo.module.lib.transmittedlive;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.common.util.LogUtil;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.module.web.JsBridgeWebView;

import org.greenrobot.eventbus.EventBus;

public class FullscreenVideoClient extends WebChromeClient {

    /**
     * Static, so the timestamp suffix is fixed once per class initialization; subscribers must
     * compare against this field rather than rebuild the string.
     */
    public static String fullscreenEventKey = "EBK" + "videoFullscreen" + System.currentTimeMillis();

    private ViewGroup container;
    private View loadingView;

    private FrameLayout fullscreenView;
    private boolean isFullscreen;
    private JsBridgeWebView webView;

    public FullscreenVideoClient() {

    }

    public FullscreenVideoClient(ViewGroup container, View loadingView, JsBridgeWebView webView) {
        this.container = container;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setFullscreen(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        LogUtil.log("onShowCustomView");
        // A view that is not a FrameLayout is ignored, so nothing is shown and fullscreenView
        // keeps its previous value.
        if (view instanceof FrameLayout) {
            //A video wants to be shown
            FrameLayout frameLayout = (FrameLayout) view;
            frameLayout.getFocusedChild();

            this.fullscreenView = frameLayout;
            container.addView(fullscreenView, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        LogUtil.log("onHideCustomView,requestedOrientation");
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        LogUtil.log("onHideCustomView");
        container.setVisibility(View.GONE);
        container.removeView(fullscreenView);
        fullscreenView = null;
        // The event carries this key with a null value, so listeners react to the key alone.
        postExitEvent();
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Returns the same loadingView on every call and makes it visible each time; without one,
        // the platform default is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }

    }

    private void postExitEvent() {
        EventBus.getDefault().post(new KeyValue<>(fullscreenEventKey, null));
    }
}
