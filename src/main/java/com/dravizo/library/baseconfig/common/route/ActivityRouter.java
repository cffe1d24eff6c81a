/*
 * Launches app screens from short route keys, resolved through a static map of key to fully
 * qualified activity class name that is filled once when the class loads. route takes a deep-link
 * Intent and accepts it only for scheme yicaifu, host dravizo and ACTION_VIEW. It turns the URI
 * path into a key, copies query pairs into extras and starts the screen with
 * FLAG_ACTIVITY_NEW_TASK. invokeActivity instead builds the screen's nested <Activity>InitInfo
 * object from RouteParams with Gson and posts it as a sticky EventBus ValueHolder right after
 * starting the screen; route also tries this with the query. startActivity only sets the mapped
 * class on the caller's Intent.
 */
package com.dravizo.library.baseconfig.common.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.common.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.navigation.router.RouteCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityRouter {
    /**
     * Maps each route key to its target screen. Lookups are exact and case-sensitive, and two keys
     * may name the same class, as module.appyicaifu.LoginActivity and loginActivity do.
     */
    private static Map<String, ActivityTarget> routeMap = new HashMap<>();

    static {
        routeMap.put("module.calender.MyCalendarActivity", new ActivityTarget("com.dravizo.module.lib.calendar.MyCalendarActivity"));
        routeMap.put("module.appyicaifu.LoginActivity", new ActivityTarget("com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity"));
        routeMap.put("module.appyicaifu.CustomDetailActivity", new ActivityTarget("com.dravizo.module.lib.mycustom.CustomDetailActivity"));
        routeMap.put("module.appyicaifu.HoldProductDetailActivity", new ActivityTarget("com.dravizo.module.lib.existencegroup.HoldProductDetailActivity"));
        routeMap.put("productDetail", new ActivityTarget("com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity"));
        routeMap.put("module.transmittedlive.LiveShowActivity", new ActivityTarget("com.dravizo.module.lib.transmittedlive.LiveShowActivity"));
        routeMap.put("AuthenticationActivity", new ActivityTarget("com.brirovan.yicaifuapp.module.mine.AuthenticationActivity"));
        routeMap.put("CollectWebActivity", new ActivityTarget("com.brirovan.yicaifuapp.module.mine.CollectWebActivity"));
        routeMap.put("RegistOkActivity", new ActivityTarget("com.brirovan.yicaifuapp.module.mine.userinfo.RegistOkActivity"));
        routeMap.put("loginActivity", new ActivityTarget("com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity"));
        routeMap.put("ProductExistenceGroupActivity", new ActivityTarget("com.dravizo.module.lib.existencegroup.ProductExistenceGroupActivity"));
        routeMap.put("InterestDetailWebActivity", new ActivityTarget("com.brirovan.yicaifuapp.module.transaction.InterestDetailWebActivity"));
        routeMap.put("BankSearchActivity", new ActivityTarget("com.dravizo.module.lib.bankcard.BankSearchActivity"));
        routeMap.put("AuthenResultActivity", new ActivityTarget("com.dravizo.module.lib.authentication.AuthenResultActivity"));
        routeMap.put("SelectBankCardActivity", new ActivityTarget("com.dravizo.module.lib.bankcard.SelectBankCardActivity"));
        routeMap.put("BaodanFirstActivity", new ActivityTarget("com.dravizo.module.lib.baodan.BaodanFirstActivity"));
    }

    private static String tag = "ActivityRouteManager";

    public static void route(Context context, Intent intent) {
        if (intent == null) {

            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            LogUtil.log(tag, "data is null,can not launcher activity");

            return;
        }
        String url = data.toString();
        LogUtil.log(tag, "url=====>" + url);
        if (TextUtils.isEmpty(url)) {

            return;
        }
        try {
            // URLDecoder throws IllegalArgumentException on a malformed percent sequence such as
            // %zz. It is not caught here, so route fails before any screen starts.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.log(tag, "url=decode====>" + url);
        String scheme = data.getScheme();
        String host = data.getHost();
        String action = intent.getAction();
        boolean isSchemeOk = !TextUtils.isEmpty(scheme) && scheme.equals("yicaifu");
        boolean isHostOk = !TextUtils.isEmpty(host) && host.equals("dravizo");
        boolean isActionOk = !TextUtils.isEmpty(action) && action.equals(Intent.ACTION_VIEW);
        LogUtil.log(tag, "scheme->host->action=====>" + scheme + "->" + host + "->" + action);
        LogUtil.log(tag, "isSchemeOk->isHostOk->isActionOk=====>" + isSchemeOk + "->" + isHostOk + "->" + isActionOk);
        if (isSchemeOk && isHostOk && isActionOk) {
            String path = data.getPath();
            LogUtil.log(tag, "old path =====>" + path);
            if (TextUtils.isEmpty(path)) {

                return;
            }
            // Every slash is removed, not just the leading one: /productDetail becomes
            // productDetail, and /a/b would become ab.
            if (path.contains("/")) {
                path = path.replace("/", "");
                LogUtil.log(tag, "new path =====>" + path);
            }
            if (routeMap.containsKey(path)) {
                ActivityTarget target = routeMap.get(path);
                Intent i = new Intent();
                // Needed because context may be a non-Activity context, and Android requires a
                // new-task flag to start an activity from one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Receives the raw, still-encoded URI text, so an encoded & or = inside a value
                // does not split it; each key and value is decoded only after splitting.
                applyUrlParams(data.toString(), i);
                // setClassName with a Context uses that context's package name, so the mapped
                // class must belong to this app's package.
                i.setClassName(context, target.className);
                // The screen starts before the sticky post below. EventBus holds a sticky event,
                // so the screen still receives it when it registers later.
                context.startActivity(i);
                try {
                    // A screen with an <Activity>InitInfo reads only that: the query goes on as it too,
                    // its fields by name, as startWithInitInfo posts it.
                    RouteParams params = RouteParams.create();
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                    // For BankSearchActivity this gives
                    // com.dravizo.module.lib.bankcard.BankSearchActivity$BankSearchActivityInitInfo,
                    // the binary name of a nested class.
                    String infoPath = target.className + "$" + target.className.substring(target.className.lastIndexOf(".") + 1) + "InitInfo";
                    // Every query value goes in as a JSON string, and Gson fills InitInfo fields
                    // by matching names; query names that match no field are ignored.
                    EventBus.getDefault().postSticky(new ValueHolder<>(new Gson().fromJson(params.toString(), Class.forName(infoPath))));
                } catch (ClassNotFoundException | JsonParseException e) {
                    // none: the screen reads the extras
                }
            }
        }
    }


    /**
     * Copies query pairs into mFrom as String extras, reading only the text between the first and
     * second ?. A pair is used only when splitting on = gives exactly two parts, so a=b=c is
     * skipped, and so is a=, because split drops trailing empty strings. A repeated key keeps its
     * last value, and a null mFrom only logs.
     */
    private static void applyUrlParams(String urlStr, Intent mFrom) { //判断路由是否携带其他参数
        LogUtil.log(tag, "setParams urlStr is---->" + urlStr);
        if (urlStr.contains("?")) {//携带参数
            String[] paramsArray = urlStr.split("[?]");
            LogUtil.log(tag, "setParams paramsArray length ->" + paramsArray.length);
            if (paramsArray != null && paramsArray.length > 1) {
                String params = paramsArray[1];
                if (!TextUtils.isEmpty(params)) {
                    String[] finalParams;
                    if (params.contains("&")) {//携带多个参数
                        finalParams = params.split("&");
                        if (finalParams != null) {
                            LogUtil.log(tag, "setParams finalParams length ->" + finalParams.length);
                            for (int i = 0; i < finalParams.length; i++) {
                                String paramsStr = finalParams[i];
                                if (!TextUtils.isEmpty(paramsStr) && paramsStr.contains("=")) {
                                    String[] paramKvs = paramsStr.split("=");
                                    if (paramKvs != null && paramKvs.length == 2) {
                                        if (mFrom != null) {
                                            mFrom.putExtra(decodeParam(paramKvs[0]), decodeParam(paramKvs[1]));
                                        }
                                        LogUtil.log(tag, "put params---->" + paramKvs[0] + "->" + paramKvs[1]);
                                    }
                                }
                            }
                        }
                    } else { //携带一个参数
                        if (!TextUtils.isEmpty(params) && params.contains("=")) {
                            String[] paramKvs = params.split("=");
                            if (paramKvs != null && paramKvs.length == 2) {
                                if (mFrom != null) {
                                    mFrom.putExtra(decodeParam(paramKvs[0]), decodeParam(paramKvs[1]));
                                }
                                LogUtil.log(tag, "put params---->" + paramKvs[0] + "->" + paramKvs[1]);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Falls back to the undecoded text if UTF-8 is reported unsupported. A + becomes a space, and
     * a malformed % sequence throws IllegalArgumentException.
     */
    private static String decodeParam(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Sets the mapped class on the caller's own Intent, changing it in place, then adds
     * FLAG_ACTIVITY_CLEAR_TOP and starts it. An unknown key only logs. Any failure, including a
     * null intent, is rethrown as a RuntimeException carrying only the message, and the elapsed
     * time is logged in every case.
     */
    public static void startActivity(Context context, String key, Intent intent) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        long start = System.currentTimeMillis();
        try {
            if (routeMap.containsKey(key)) {
                ActivityTarget routeTarget = routeMap.get(key);
                intent.setClassName(context, routeTarget.className);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                Log.e("ActivityRouteManager", "startActivity launcherActivityMap not containsKey->" + key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } finally {
            long end = System.currentTimeMillis();
            Log.e("ActivityRouteManager", "intent spend time is ->" + (end - start));
        }
    }

    /** Opens the screen of the route key, as startActivity with an empty Intent does. */
    public static void startActivity(Context context, String key, RouteCallback callback) {
        startActivity(context, key, new Intent());
    }


    /**
     * @param params 例如：
     *               RouteParams params=RouteParams.create()
     *                            .put("name","John")
     *                               .put("age",12);
     *               ActivityRouter.invokeActivity(this, "module.appyicaifu.LoginActivity", params);
     */
    public static void invokeActivity(Context context, String key, RouteParams params) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        long start = System.currentTimeMillis();
        try {
            // An unregistered key makes routeMap.get return null, so the dereference throws. A
            // screen without an InitInfo nested class throws ClassNotFoundException. Both surface
            // as RuntimeException.
            startWithInitInfo(context, routeMap.get(key).className, params);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } finally {
            long end = System.currentTimeMillis();
            Log.e("ActivityRouteManager", "invoke spend time is ->" + (end - start));
        }
    }

    /**
     * Resolves the InitInfo class and parses the params before anything starts, so a missing class
     * or bad JSON stops the launch. Null params hand Gson a null string, which yields a null
     * object that is still posted inside a ValueHolder. Unlike route, this adds no
     * FLAG_ACTIVITY_NEW_TASK unless the caller put it in the flags.
     */
    private static void startWithInitInfo(Context context, String classPath, RouteParams routeParams)throws Exception  {
        String classPath2 = classPath + "$" + classPath.substring(classPath.lastIndexOf(".") + 1) + "InitInfo";
        Log.e("ActivityRouteManager", "startActivity classPath of second args is ->" + classPath2);
        Class<?> clazz = Class.forName(classPath2);
        Object obj = new Gson().fromJson(routeParams == null ? null : routeParams.toString(), clazz);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (routeParams != null) {
            List<Integer> flags = routeParams.getFlags();//目的Activity需要的标记
            // The flags list is never null, since RouteParams creates it up front. Each flag is
            // added on top of CLEAR_TOP.
            if (flags.size() > 0) {
                for (Integer flag : flags) {
                    intent.addFlags(flag);
                }
            }
        }
        intent.setClassName(context, classPath);
        context.startActivity(intent);
        EventBus.getDefault().postSticky(new ValueHolder<>(obj));
    }

    /**
     * Holds the fully qualified class name of the target for one route key.
     */
    private static class ActivityTarget {
        String className;

        public ActivityTarget(String className) {
            this.className = className;
        }
    }
}
