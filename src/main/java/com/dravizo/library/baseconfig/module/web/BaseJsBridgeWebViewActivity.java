/*
 * Hosts a web page in a JsBridgeWebView inside an activity, set up from intent extras that the
 * static launch helpers write. initview builds the view, enables JavaScript and registers the
 * native bridge handlers. initdata then reads the extras, applies zoom, cache and orientation
 * settings and loads the page. The bridge client reports load start and finish, so a loading
 * indicator is added and removed around each load. Pages can ask the app for an encrypted access
 * token, the network type and the app version, while share data travels through the static
 * shareParams field rather than the intent.
 */
package com.dravizo.library.baseconfig.module.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.sharesdk.onekeyshare.ShareContentConfig;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;

import com.common.util.AppUtil;
import com.common.util.EncodeUtil;
import com.common.util.LogUtil;
import com.common.util.NetworkUtils;
import com.common.util.StringUtils;
import com.common.view.TitleVIew;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClientInterface;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.request.HttpManager;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.share.ShareManager;
import com.dravizo.library.baseconfig.module.web.loading.LoadLineView;
import com.dravizo.library.baseconfig.module.web.loading.LoadingDialog;
import com.dravizo.library.baseconfig.module.web.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 带JsBridge的WebView基类
 */
public class BaseJsBridgeWebViewActivity extends BaseActivity implements BridgeWebViewClientInterface{

    /**
     * Shown centered in the title bar; a null title becomes empty text.
     */
    protected String title;
    /**
     * The address the page was opened with; it is also the fallback share link when shareParams
     * has no non-empty shareUrl.
     */
    public String loadUrl;
    /**
     * Copied from intent extras in initdata; each flag defaults to false when its extra is absent.
     */
    public boolean overviewMode,isInitialScale,isLand,isFinishWhenBack,isShowShare;
    private int cacheMode;
    /**
     * Fetched from webView in initview; initdata changes these settings, so it depends on initview
     * having run first.
     */
    public WebSettings webSettings;
    protected JsBridgeWebView webView;
    protected ViewGroup videoLayout;
    protected View videoLoading;

    private LoadingView loadingView;
    private View loadingViewItem;
    private RelativeLayout loadingLayout; //要添加加载中view的容器
    private int loadingStyle=0;//加载中view样式 0为LoadLineView 1为LoadingDialog
    /**
     * Incremented on every onResume, so it is 1 after the first resume; nothing in this class
     * reads it.
     */
    public int resumeCount=0;
    /** The host of the page the app loaded; the token goes only to a page shown from it. */
    private String appHost;

    @Override
    protected void initdata() {
        // Every extra is read inside this check; with a null intent nothing is configured and no
        // page is loaded.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            loadUrl = intent.getStringExtra("loadUrl");
            // Falls back to LOAD_DEFAULT when the extra is missing; launch always sends
            // LOAD_NO_CACHE.
            cacheMode = intent.getIntExtra("cacheMode", WebSettings.LOAD_DEFAULT);
            overviewMode = intent.getBooleanExtra("overviewMode", false);
            isInitialScale = intent.getBooleanExtra("isInitialScale", false);
            isLand = intent.getBooleanExtra("isLand", false);
            isFinishWhenBack = intent.getBooleanExtra("isFinishWhenBack", false);
            isShowShare = intent.getBooleanExtra("isShowShare", false);

            baseNewTitleBarView.setCenterTitle(StringUtils.nullToEmpty(title)); //设置title

            if (overviewMode) { //调整网页尺寸大小
                webSettings.setUseWideViewPort(true);// 关键点
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            if (isInitialScale) { //设置网页的缩放控制条显示
                // Starts at 100 percent scale; built-in zoom is enabled but its on-screen buttons
                // are hidden.
                webView.setInitialScale(100);
                webSettings.setSupportZoom(true); // 支持缩放
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
            }

            // Set before loadUrl below so the first request already uses this cache mode.
            webSettings.setCacheMode(cacheMode); //设置CacheMode

            if (!TextUtils.isEmpty(loadUrl)) { //加载路径;
                LogUtil.debug("BaseJsBridgeWebViewActivity","loadUrl=="+loadUrl);
                // The host is recorded before loading so getAccessToken can compare it with the
                // page actually shown; with an empty loadUrl appHost stays unset and nothing
                // loads.
                appHost = Uri.parse(loadUrl).getHost();
                // The WebView loads the string returned by HttpManager.onIpResolveError, while
                // appHost comes from the unmodified URL.
                webView.loadUrl(HttpManager.onIpResolveError(loadUrl));
            }

            if (isLand) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
            }

            if(isShowShare){
                // Adds the share button only when the launch asked for it; shareParams is read
                // when the button is tapped, not here.
                onFinish();
            }

        }
    }

    /**
     *
     * 重新加载url
     */
    public void reloadUrl(String reloadUrl){

        // Null or empty input is ignored, leaving the current page and appHost unchanged.
        if (!TextUtils.isEmpty(reloadUrl)) { //加载路径;
            LogUtil.debug("BaseJsBridgeWebViewActivity","re loadUrl=="+reloadUrl);
            // The new host is taken first so the token check follows the reloaded address, then
            // the back/forward list is cleared before loading.
            appHost = Uri.parse(reloadUrl).getHost();
            webView.clearHistory();
            webView.loadUrl(HttpManager.onIpResolveError(reloadUrl));
        }

    }

    @Override
    protected void initview() {
        // Logs the task id this activity runs in.
        Log.e("WebViewActivity","onCreate ->"+getTaskId());
        setContentView(R.layout.webview_bridge_layout);
        webView = (JsBridgeWebView)findViewById(R.id.webview);
        videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
        videoLoading = findViewById(R.id.videoLoading);

        webView.setVerticalScrollBarEnabled(false); //设置垂直滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);//设置水平滚动条不显示
        webSettings = webView.getSettings();

        // Overridable hook; the base version renders the WebView on a software layer, and a
        // subclass can override it to skip this.
        useSoftwareLayer();

        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // Routes load start, load finish and URL-override events to this activity's callbacks
        // below.
        webView.setBridgeWebViewClientInterface(this);
        webSettings.setJavaScriptEnabled(true);//支持JS
        // Exposes JsInterface to page scripts under the name ycfAndroid.
        webView.addJavascriptInterface(new JsInterface(), "ycfAndroid");

        //初始化加载Loading layout
        loadingLayout=(RelativeLayout)findView(R.id.loadingLayout);

        // Registered once per activity, after webView exists and before initdata loads any page.
        registerJsHandlers();

    }

    protected void useSoftwareLayer(){
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * Puts a single share icon in the title bar; tapping it builds a share configuration from the
     * title and shareParams.
     */
    private void  onFinish(){
        //开启分享点击事件
        List<TitleVIew.TitleItem> titleItems = new ArrayList<TitleVIew.TitleItem>();
        TitleVIew.TitleItem titleItem = new TitleVIew.TitleItem();
        titleItem.backgroundRes = R.drawable.share_icon;
        titleItem.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View v, TitleVIew.TitleItem item) {
                // If shareParams is null or lacks scontent, shareImg or shareUrl, the exception is
                // caught and printed and no share sheet opens.
                try {
                    ShareContentConfig config =new ShareContentConfig();
                    // The click link is shareUrl when non-empty, otherwise loadUrl; email and SMS
                    // are hidden from the platform list.
                    config.setTitle(title)
                            .setShareStr(shareParams.getString("scontent"))
                            .setSmsShareStr(shareParams.getString("scontent"))
                            .setImgUrl(shareParams.getString("shareImg"))
                            .setClickUrl(TextUtils.isEmpty(shareParams.getString("shareUrl"))?loadUrl:shareParams.getString("shareUrl"))
                            .setNotifyIconId(R.drawable.share_icon)
                            .setLineSize(1)
                            .addPlatFormToHide(Email.NAME)
                            .addPlatFormToHide(ShortMessage.NAME)
                            .setIfShowCustomEmailShare(false);
                    ShareManager.showConfiguredShare(BaseJsBridgeWebViewActivity.this,config);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        titleItems.add(titleItem);
        baseNewTitleBarView.setItems(titleItems);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true means the key was consumed here.
        boolean flag = true;
        // Back is handled here only when the WebView has history; on the first page it falls
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { //表示按返回键 时的操作
            // With isFinishWhenBack set, back closes the activity even though earlier pages exist.
            if (isFinishWhenBack) {
                finish();
            }else {
                webView.goBack(); //后退
            }
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 开启页面
     * loadUrl:url
     * cacheMode:http缓存模式,LOAD_DEFAULT(默认的缓存使用模式),LOAD_CACHE_ELSE_NETWORK(只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据),LOAD_NO_CACHE(不使用缓存，只从网络获取数据),LOAD_CACHE_ONLY(只读取本地缓存数据)
     * isInitialScale:是否设置网页的缩放控制条显示
     * isLand:是否设置为横屏
     * activityClass:加载该url的Activity的类
     * isFinishWhenBack:点击返回时是退出web页面还是后退页面
     */
    public static void launch(Context context , String title, String loadUrl) {
        // Defaults: no zoom controls, orientation left alone, no cache, and back closes the page;
        // isShowShare is not sent, so no share button appears.
        launchWithOptions(context , title, loadUrl, false, false, WebSettings.LOAD_NO_CACHE, BaseJsBridgeWebViewActivity.class, true);
    }

    public static void launchWithOptions(Context context , String title, String loadUrl, boolean isInitialScale, boolean isLand, int chacheMode,
                                         Class activityClass, boolean isFinishWhenBack) {
        Intent intent = new Intent();
        intent.setClass(context , activityClass);
        // CLEAR_TOP reuses an existing instance of activityClass in the task by finishing the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", loadUrl);
        intent.putExtra("cacheMode", chacheMode);
        intent.putExtra("isInitialScale", isInitialScale);
        intent.putExtra("isLand", isLand);
        intent.putExtra("isFinishWhenBack", isFinishWhenBack);
        context.startActivity(intent);
    }

    public static void launchNewTask(Context context , String title, String loadUrl, boolean isInitialScale, boolean isLand, int chacheMode,
                                         Class activityClass, boolean isFinishWhenBack) {
        Intent intent = new Intent();
        intent.setClass(context , activityClass);
        // NEW_TASK lets this be called from a Context that is not an Activity, such as a service
        // or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", loadUrl);
        intent.putExtra("cacheMode", chacheMode);
        intent.putExtra("isInitialScale", isInitialScale);
        intent.putExtra("isLand", isLand);
        intent.putExtra("isFinishWhenBack", isFinishWhenBack);
        context.startActivity(intent);
    }

    /**启动带分享功能的h5容器**/
    public static void launchWithShare(Context context , String title, String loadUrl, boolean isInitialScale, boolean isLand, int chacheMode,
                                       Class activityClass, boolean isFinishWhenBack ,boolean isShowShare, JSONObject params) {
        // The JSON object goes into the static field, not the intent, so the started activity
        // reads whatever was stored last; a launch without share clears it.
        if(isShowShare){
            shareParams=params;
        }else{
            shareParams=null;
        }

        Intent intent = new Intent();
        intent.setClass(context , activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", loadUrl);
        intent.putExtra("cacheMode", chacheMode);
        intent.putExtra("isInitialScale", isInitialScale);
        intent.putExtra("isLand", isLand);
        intent.putExtra("isFinishWhenBack", isFinishWhenBack);
        intent.putExtra("isShowShare", isShowShare);
        context.startActivity(intent);
    }

    public static void launchNewTaskWithShare(Context context , String title, String loadUrl, boolean isInitialScale, boolean isLand, int chacheMode,
                                       Class activityClass, boolean isFinishWhenBack ,boolean isShowShare, JSONObject params) {
        if(isShowShare){
            shareParams=params;
        }else{
            shareParams=null;
        }

        Intent intent = new Intent();
        intent.setClass(context , activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", loadUrl);
        intent.putExtra("cacheMode", chacheMode);
        intent.putExtra("isInitialScale", isInitialScale);
        intent.putExtra("isLand", isLand);
        intent.putExtra("isFinishWhenBack", isFinishWhenBack);
        intent.putExtra("isShowShare", isShowShare);
        context.startActivity(intent);
    }
    /**
     * Written by the share launchers and read when the share icon is tapped; one value is shared
     * by every instance of this activity.
     */
    public static JSONObject shareParams;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is torn down empty.
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Its single JavascriptInterface method has no body, so a page calling ycfAndroid.Android()
     * gets no effect.
     */
    public class JsInterface {
        @JavascriptInterface
        public void Android() {

        }

    }

    /**
     * 绑定js方法
     */
    private void registerJsHandlers(){

        webView.registerHandler("getAccessToken", new BridgeHandler() {

            @Override
            public void handler(String data, String functionMsg, CallBackFunction e) {
                // The current back/forward entry tells which page is actually shown, which can
                // differ from loadUrl after in-page navigation.
                WebHistoryItem page = webView.copyBackForwardList().getCurrentItem();
                // An empty string is returned when the user is not logged in, no page is shown, or
                // the shown page's host differs from appHost; for example, after following a link
                // to another host, the token is refused.
                if (!UserPrefs.isLoggedIn(context) || page == null || !TextUtils.equals(appHost, Uri.parse(page.getUrl()).getHost())) {
                    e.onCallBack("");
                }else{
                    // Joins admin id, accid, the current time in whole seconds and 1 or 0 for
                    // authorization with colons; ids 7 and 9 at 1000 seconds, authorized, give
                    // 7:9:1000:1.
                    String originalToken=UserPrefs.getAdminId(context)+":"+UserPrefs.getAccid(context)+":"+(System.currentTimeMillis()/1000)+":"+(UserPrefs.isAuthorized(context)?"1":"0");
                    JSONObject responseData=new JSONObject();
                    String token = originalToken;
                    try {
                        //加密返回token
                        token=EncodeUtil.encrypt(originalToken);
                        responseData.put("accessToken",token);
                    } catch (Exception e1) {
                    }
                    //返回JS层数据
                    e.onCallBack(responseData.toString());
                }
            }
        });

        webView.registerHandler("getNetWorkType", new BridgeHandler() {

            @Override
            public void handler(String data, String functionMsg, CallBackFunction e) {
                JSONObject responseData=new JSONObject();
                try {
                    // Checked in order, so no network wins; a connection that is neither Wi-Fi nor
                    // mobile leaves the object empty and returns {}.
                    if(!NetworkUtils.isNetworkAvailable(context)){
                        responseData.put("type","NO NETWORK");
                    }else if(NetworkUtils.isWifi(context)){
                        responseData.put("type","WIFI");
                    }else if(NetworkUtils.isMobile(context)){
                        responseData.put("type","3G/4G");
                    }
                } catch (Exception e1) {
                }
                //返回JS层数据
                e.onCallBack(responseData.toString());
            }
        });

        webView.registerHandler("getAppVersion", new BridgeHandler() {

            @Override
            public void handler(String data, String functionMsg, CallBackFunction e) {
                JSONObject responseData=new JSONObject();
                try {
                    // The version name goes under the key version; on failure {} is returned.
                    responseData.put("version", AppUtil.getVersionName(context));
                } catch (Exception e1) {
                }
                //返回JS层数据
                e.onCallBack(responseData.toString());
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        LogUtil.debug("BaseJsBridgeWebViewActivity","shouldOverrideUrlLoading--url is->"+url);

        // URLs starting with this prefix are handed to the system as a view intent; if no app
        // accepts it, the exception is caught and logged instead of crashing.
        if(!TextUtils.isEmpty(url)&&url.startsWith("yicaifu")){
            try {
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mIntent.setData(Uri.parse(url));
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("未找到打开程序");
            }

        }else if(!TextUtils.isEmpty(url)&&url.startsWith("yicaifuandroid://")){
        }else{
            // Every other URL is loaded in this same WebView.
            webView.loadUrl(url);
        }
        // Always true, so the WebView never navigates on its own; pages load only through the
        // explicit calls above.
        return true;
    }

    @Override
    public void onWebViewInitCallBack() {
         LogUtil.debug("BaseJsBridgeWebViewActivity","onWebViewInitCallBack");
    }

    @Override
    public void onWebViewLoadStartCallBack() {
         LogUtil.debug("BaseJsBridgeWebViewActivity","onWebViewLoadStartCallBack");

        // Removes any loading view left from an earlier start so only one is shown at a time.
        loadingLayout.removeAllViews();

        //初始化加载中view
        if(loadingStyle==0){
            // loadingStyle is assigned only at its declaration, to 0, so LoadLineView is the
            // indicator used here.
            loadingView=new LoadLineView();
        }else if(1==loadingStyle){
            loadingView=new LoadingDialog();
        }

        // A fresh view is created for each page load and added at full width with its own height.
        loadingViewItem=loadingView.createView(BaseJsBridgeWebViewActivity.this);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingLayout.addView(loadingViewItem,params);

        loadingView.startLoading();
    }

    @Override
    public void onWebViewLoadFinishCallBack() {
         LogUtil.debug("BaseJsBridgeWebViewActivity","onWebViewLoadFinishCallBack");

        // Clearing happens even if no loading view was ever added.
        loadingLayout.removeAllViews();

        // Null only when a finish arrives before any start has created a loading view.
        if(loadingView!=null){
            loadingView.stopLoading();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount++;//onResume次数

    }
}
