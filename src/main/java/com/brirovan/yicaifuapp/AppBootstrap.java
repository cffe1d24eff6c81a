/*
 * Runs one-time app startup. init stores the Application in a static field that the other methods
 * read, then sets up base config, the NimInitializer, push notifications, address data and link
 * routing, in that order. The registration id upload, the province and city sync and the MLink
 * registration each run only when AppUtil.isMainProcess is true. Coupon and gift links both end in
 * handleMLink, which sends logged-out users to login and logged-in users to a shared web page or a
 * reward claim.
 */
package com.brirovan.yicaifuapp;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.jpush.android.notification.BasicPushNotificationBuilder;
import cn.jpush.android.notification.JPushInterface;

import com.common.task.TaskManager;
import com.common.util.AppUtil;
import com.common.util.LogUtil;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.module.address.AddressDataLoader;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.module.lib.interactionnativebridge.MagicWindowHelper;
import com.dravizo.nim.NimInitializer;
import com.brirovan.yicaifuapp.bean.SaveOpenUserMapResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.ActivityRewardPresenter;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.transaction.address.CreateAddressPresenter;
import com.zxinsight.MLink;
import com.zxinsight.mlink.MLinkCallback;
import com.zxinsight.mlink.MLinkIntentBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBootstrap {

    /**
     * Set only by init; uploadRegistrationId is public and calls getSystemService on it, so
     * calling it before init throws a NullPointerException.
     */
    private static Application application;

    public static void init(Application context) {
        application = context;

        // Runs before initPush, whose upload step reads AppConfig.appContext.
        AppConfig.init(application, false);

        NimInitializer nimInitializer = new NimInitializer();
        nimInitializer.setApplication(application);
        nimInitializer.setBaseUrl("https://api.finance-app.example/api/");
        nimInitializer.init();


        initPush();
        syncAddress();

        MagicWindowHelper.init(application);

        MagicWindowHelper.registerRoutes(application.getApplicationContext());

        // Other processes that run init register no link handlers.
        if (AppUtil.isMainProcess(application)) {
            //注册M免安装适配参数
            registerMLinks(application.getApplicationContext());
        }
    }

    /**
     * Loads province and city data only in the main process and only while
     * AddressDataLoader.isFinished reports no completed sync; the presenter gets a null argument
     * here.
     */
    private static void syncAddress() {
        if (AppUtil.isMainProcess(application)) {
            if (!AddressDataLoader.isFinished(application)) {//尚未同步过
                new CreateAddressPresenter(null).loadProvinceCity();
            }
        }
    }

    /**
     * Turns off debug logging, initializes push, then installs a default notification builder;
     * FLAG_AUTO_CANCEL removes a notification once it is tapped.
     */
    private static void initPush() {
        JPushInterface.setDebugMode(false);

        JPushInterface.init(application);
        JPushInterface.b(application);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(application);
        // 状态栏图标与通知标志
        builder.statusBarDrawable = R.drawable.notify_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        JPushInterface.setDefaultPushNotificationBuilder(builder);

        if (AppUtil.isMainProcess(application)) {
            uploadRegistrationId();
        }
    }

    /**
     * Binds this device to the logged-in user: the push registration id, the telephony device id
     * and the UserPrefs user id go into one JSON body, with a fixed "2" and nulls for the rest. A
     * fresh TaskManager sends it, and with a null callback nothing reacts to the reply.
     */
    public static void uploadRegistrationId() {
        String registrationID = JPushInterface.getRegistrationID(application);

        Log.e("registrationID", "--->" + registrationID);
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = tm.getDeviceId();
        int openUserId = UserPrefs.getLogin(AppConfig.appContext);


        String json = RequestJsonBuilder.buildOpenIdBinding(application, openUserId + "", "2", registrationID, null, deviceID, null);

        TaskManager requestHelper = ControlFactory.createDefault();

        requestHelper.addRequest(RequestFactory.requestWithoutHeaders(application,
                "https://api.finance-app.example/api/User/SaveOpenUserMap", json, SaveOpenUserMapResponse.class,
                "https://api.finance-app.example/api/User/SaveOpenUserMap", null, null));
        requestHelper.start();
    }


    private static void registerMLinks(Context applicationContext) {
        // Coupon and gift links share handleMLink, while the login key handles itself.
        MLink.getInstance(applicationContext).register("app_coupons", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                //交易活动优惠券
                handleMLink(context,paramMap);
            }
        });

        MLink.getInstance(applicationContext).register("app_gift", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                LogUtil.debug("mLink","app_gift-->"+uri );
                //礼包
                if (paramMap==null){
                    paramMap=new HashMap();
                }
                paramMap.put("mlinkGift","true");
                handleMLink(context, paramMap);

            }
        });

        MLink.getInstance(applicationContext).register("app_login", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                //登录注册
                LogUtil.debug("mLink","app_login-->"+uri );
                // Logged-out users go to LoginActivity with the link parameters; logged-in users
                // only get a toast.
                if (!UserPrefs.isLoggedIn(context)){
                    MLinkIntentBuilder.buildIntent(paramMap, context, LoginActivity.class);
                }else {
                    ToastUtils.show("您已经登录");
                }
            }
        });
    }

    /**
     * A null map does nothing. The loop copies every parameter into a local Intent that is never
     * started and serves only as a lookup for the reward branch, and it also captures channel and
     * a partly decoded url. Logged-in users get the web page when channel is exactly "H5", else a
     * reward claim.
     */
    private static void handleMLink(Context context, Map paramMap) {

        boolean isLogin = UserPrefs.isLoggedIn(context);
        String newUrl = "";
        String channel="";
        if (paramMap != null) {
            Set<Map.Entry> entrySet = paramMap.entrySet();
            Intent intent = new Intent();
            for (Map.Entry entry : entrySet) {
                if ("channel".equals(entry.getKey().toString())) {
                    channel=entry.getValue().toString();
                    LogUtil.debug("mLink","channel----->"+channel);
                }

                if ("url".equals(entry.getKey().toString())) {
                    String url = entry.getValue().toString();

                    // Only three escapes are replaced: "%2Factivity%3Fid%3D5" becomes
                    // "/activity?id=5", then one leading slash is dropped, giving "activity?id=5",
                    // so the join with the host's trailing slash has no double slash.
                    newUrl = url.replace("%2F", "/");
                    newUrl = newUrl.replace("%3D", "=");
                    newUrl= newUrl.replace("%3F", "?");
                    if (newUrl.startsWith("/")){
                        newUrl=newUrl.substring(1,newUrl.length());
                    }
                    LogUtil.debug("mLink","mLinkUrl----->"+newUrl);
                }

                // Extras keep the raw values, so the reward branch gets the url still encoded, not
                // newUrl.
                intent.putExtra(entry.getKey().toString(), entry.getValue().toString());

            }


            if (!isLogin) {//未登录
                MLinkIntentBuilder.buildIntent(paramMap, context, LoginActivity.class);

            } else {//登录


                // If the map had no url, newUrl stays empty and the bare base address opens.
                if ("H5".equals(channel)){

                    JSONObject json=new JSONObject();
                    // A JSONException is only printed; the page still opens with the fields put so
                    // far.
                    try {
                        json.put("scontent", "1000元大礼包免费领，首单送双倍金币，kindle、金条0元兑！");
                        json.put("shareImg", "https://img.finance-app.example/Upload/ad/20170308/e9d6ae5fa44a4ce89b48cdbd0da0687a_409.jpg");
                        json.put("shareUrl", "https://h5.finance-app.example/activity/2017318");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String url="https://h5.finance-app.example/"+newUrl;
                    BaseJsBridgeWebViewActivity.launchWithShare(context,
                            "318理财师狂欢节",
                            url,
                            false,
                            false,
                            2,
                            BaseJsBridgeWebViewActivity.class,
                            true,
                            true,
                            json);

                }else if (intent != null) {

                    String mlinkGift = intent.getStringExtra("mlinkGift");

                    String couponId = intent.getStringExtra("couponId");
                     channel = intent.getStringExtra("channel");
                    String url = intent.getStringExtra("url");

                    ActivityRewardPresenter activityRewardPresenter = new ActivityRewardPresenter(null);
                    activityRewardPresenter.claimReward(context, mlinkGift, couponId, channel, url);
                }
            }
        }
    }


}
