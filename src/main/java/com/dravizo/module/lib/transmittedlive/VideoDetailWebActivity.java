/*
 * Shows one video's web page and links that page to the app through a JavaScript bridge. launch2
 * passes the video id, initdata builds the page address from it and registers three bridge handler
 * names, and the first onResume loads the page. Calls from the page reach handler, which switches
 * fullscreen mode, reports the screen size or asks the user to log in. A share button in the title
 * bar asks the page for share data and opens the share panel. The flag pendingLoad makes the page
 * load again after a trip to a login screen.
 */
package com.dravizo.module.lib.transmittedlive;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.sharesdk.onekeyshare.ShareContentConfig;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;

import com.common.util.LogUtil;
import com.common.util.ScreenUtil;
import com.common.view.TitleVIew;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.module.web.JsBridgeWebView;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.share.ShareManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailWebActivity extends BaseJsBridgeWebViewActivity implements BridgeHandler {
    private String url;
    /**
     * When true, the next onResume reloads the page and clears the flag. It starts as true for the
     * first load and is set again before any route to a login or authentication screen.
     */
    private boolean pendingLoad = true;
    private FullscreenVideoClient chromeClient;
    protected ConfirmDialog loginDialog;

    /**
     * The id and title travel as string extras; initdata reads the id to build the page address.
     */
    public static void launch2(Context context, String id, String title) {
        Intent intent = new Intent();
        intent.setClass(context, VideoDetailWebActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void setCommonRequestedOrientation() {

    }

    @Override
    protected void initdata() {
        super.initdata();
        try {
            // If the extras or the id are missing, the exception is printed and url stays null for
            // the load in onResume.
            String id = getIntent().getExtras().getString("id");
            url = String.format("https://mobile.example:8080/app/videos/%s", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three names go to this same handler, and handler tells them apart by its data
        // argument.
        webView.registerHandler("videoFullscreen", this);
        webView.registerHandler("getDeviceWidthHeight", this);
        webView.registerHandler("jumpToLogin", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page loads only while the flag is set, so an ordinary return to this screen keeps
        // the current page state.
        if (pendingLoad) {
            reloadUrl(url);
            pendingLoad = false;
        }
    }

    @Override
    protected void useSoftwareLayer() {

    }

    @Override
    protected void initview() {
        super.initview();
        chromeClient = new FullscreenVideoClient(videoLayout, null, webView);
        JsBridgeWebView bridgeWebView = webView;
        // A WebView is given the chrome client through VdsAgent, and any other bridge view gets it
        // directly.
        if (!(bridgeWebView instanceof WebView)) {
            bridgeWebView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) bridgeWebView, chromeClient);
        }
        // The dialog is built once here and reused by the share button and by jumpToLogin. Its
        // button marks the page for reload, then opens AuthenticationActivity for a logged-in user
        // or loginActivity otherwise.
        loginDialog = DateDialogUtils.showSimpleDialog(context, "亲，您还没有登录哦~", "立即登录", new ConfirmDialog.ButtonClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                pendingLoad = true;
                if (UserPrefs.isLoggedIn(context)) {
                    ActivityRouter.startActivity(context, "AuthenticationActivity", new Intent());

                } else {
                    ActivityRouter.startActivity(context, "loginActivity", new Intent());

                }
            }
        }, false);

        TitleVIew.TitleItem videoShareInfo = new TitleVIew.TitleItem();
        videoShareInfo.backgroundRes = R.drawable.share_icon;
        videoShareInfo.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View view, TitleVIew.TitleItem titleItem) {
                // The page is asked for share data first, and the login check runs only when the
                // page answers.
                webView.callHandler("videoShareInfo", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        if (!UserPrefs.isLoggedIn(context)) {
                            loginDialog.show();
                        } else {
                            try {
                                // The page's answer must be JSON with title, shareContent, logo
                                // and shareUrl keys. A missing key or invalid JSON throws, which
                                // is printed, and no share panel opens.
                                JSONObject shareData = new JSONObject(data);
                                ShareContentConfig config = new ShareContentConfig();
                                config.setTitle(shareData.getString("title"))//
                                        .setShareStr(shareData.getString("shareContent"))//
                                        .setSmsShareStr(shareData.getString("shareContent"))//
                                        .setImgUrl(shareData.getString("logo"))//
                                        .setClickUrl("https://mobile.example/" + shareData.getString("shareUrl"))//
                                        .setNotifyIconId(R.drawable.notify_icon)//
                                        .setLineSize(1);
                                // Email and SMS are removed from the share targets.
                                config.addPlatFormToHide(Email.NAME);
                                config.addPlatFormToHide(ShortMessage.NAME);
                                config.setIfShowCustomEmailShare(false);
                                ShareManager.showConfiguredShare(VideoDetailWebActivity.this, config);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };
        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(videoShareInfo);
        baseNewTitleBarView.setItems(items);
    }

    private void setFullscreen(boolean fullscreen) {
        LogUtil.log("toggledFullscreen--->" + fullscreen);
        // false restores the normal window with title bar and screen timeout, true hides the title
        // bar, goes fullscreen and keeps the screen on.
        if (!fullscreen) {
            chromeClient.setFullscreen(false);
            baseNewTitleBarView.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clearing with &= ~ removes only that flag and leaves other window flags unchanged;
            // the attributes take effect only once passed back to setAttributes.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else {
            chromeClient.setFullscreen(true);
            baseNewTitleBarView.setVisibility(View.GONE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            this.getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= 14) {
                // Low-profile mode dims the system bars instead of hiding them.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

    @Override
    public void eventBusHandler(KeyValue event) {
        super.eventBusHandler(event);
        if (FullscreenVideoClient.fullscreenEventKey.equals(event.key)) {
            // the video left fullscreen: the window comes back
            setFullscreen(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The page receives {"orientation":"portrait"} or {"orientation":"landscape"}. Any other
        // orientation sends an empty object {}.
        JSONObject orientation = new JSONObject();
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation.put("orientation", "portrait");
            }
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation.put("orientation", "landscape");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No callback is passed, so any reply from the page is ignored.
        webView.callHandler("orientationChanged", orientation.toString(), null);
    }

    @Override
    public void onResponse(Object response, String target, Bundle bundle) {

    }

    @Override
    public void handler(String data, String payload, CallBackFunction f) {
        LogUtil.log("handlerFromJs--data->" + payload);
        if ("videoFullscreen".equals(data)) {
            // Boolean.valueOf gives true only for "true" in any letter case, so null or any other
            // text leaves fullscreen.
            boolean fullscreen = Boolean.valueOf(payload);
            setFullscreen(fullscreen);
        } else if ("getDeviceWidthHeight".equals(data)) {
            // Size is reported only when the page supplied a callback; width and height are sent
            // as strings.
            if (f != null) {
                JSONObject info = new JSONObject();
                try {
                    info.put("width", ScreenUtil.width + "");
                    info.put("height", ScreenUtil.height + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                f.onCallBack(info.toString());
            }
        } else if ("jumpToLogin".equals(data)){
            try{
                // A null payload is treated as an empty object, which has no ask key and so takes
                // the direct login route.
                JSONObject jso = new JSONObject(payload == null ? "{}" : payload);
                // A logged-in user gets no action. Otherwise ask equal to 1 shows the login
                // dialog, and anything else marks the page for reload and opens the login screen
                // directly.
                if (!UserPrefs.isLoggedIn(context)) {
                    if(jso.has("ask")&&jso.getInt("ask")==1){
                        loginDialog.show();
                    }else{
                        pendingLoad = true;
                        ActivityRouter.invokeActivity(this, "module.appyicaifu.LoginActivity", null);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
