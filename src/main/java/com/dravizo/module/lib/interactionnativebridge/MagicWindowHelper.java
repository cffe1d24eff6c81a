/*
 * Wraps the MLink deep-link SDK. init configures and starts the SDK for the application, and
 * registerRoutes maps link keys to activity class names through callbacks. route, routeFromIntent
 * and checkDeferredRoute pass an incoming URI, or its absence, to the SDK. Every callback ends in
 * startTargetActivity, which copies the link parameters into intent extras and launches the named
 * activity inside this app's package.
 */
package com.dravizo.module.lib.interactionnativebridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;
import com.zxinsight.mlink.MLinkCallback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MagicWindowHelper {

    public static void init(Application application) {
        MWConfiguration config = new MWConfiguration(application.getApplicationContext());
        config.setChannel("TEST").setDebugModel(true).setPageTrackWithFragment(true).setSharePlatform(0);
        MagicWindowSDK.initSDK(config);
        Session.setAutoSession(application);
    }

    /**
     * When a URI is given, it is routed through the MLink instance for this activity; when it is
     * null, checkYYB is called instead.
     */
    public static void route(Activity context, Uri uri) {
        if (uri != null) {
            MLink.getInstance(context).router(context, uri);
        } else {
            MLink.getInstance(context).checkYYB();
        }
    }

    /**
     * Works like route, but reads the URI from the activity's launch intent and routes it through
     * the SDK's global MLink.
     */
    public static void routeFromIntent(Activity context) {
        Intent intent = context.getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            MagicWindowSDK.getMLink().router(uri);
        } else {
            MLink.getInstance(context).checkYYB();
        }
    }

    public static void checkDeferredRoute(Context context) {
        MLink.getInstance(context).deferredRouter();
    }

    public static void registerRoutes(Context context) {
        MLink.getInstance(context)
                .registerDefault(new MLinkCallback() {
                    @Override
                    public void execute(Map paramMap,
                                        Uri paramUri, Context paramContext) {
                        // The default callback opens the main activity only when the URI is
                        // non-null and starts with the app's custom scheme; any other URI does
                        // nothing.
                        if (null != paramUri && paramUri.toString().startsWith("yicaifuandroid://")) {
                            startTargetActivity(paramContext, paramMap, "com.brirovan.yicaifuapp.module.home.MainActivity");
                        }
                    }
                });

        MLink.getInstance(context).register("app_pointsmall", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri paramUri, Context paramContext) {
                startTargetActivity(paramContext, paramMap, "com.brirovan.yicaifuapp.module.pointsmall.ui.PointsSmallActivity");
            }
        });

        MLink.getInstance(context).register("app_product_detail", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri paramUri, Context paramContext) {
                // A null map is replaced with an empty one so the loop and the launch need no null
                // checks.
                if (paramMap == null)
                    paramMap = new HashMap();

                // Replaces the title value with its URL-decoded form, so "a%20b" becomes "a b" and
                // a '+' also becomes a space; other entries are left unchanged.
                for (Object entry : paramMap.entrySet()) {
                    if ("title".equals(((Map.Entry) entry).getKey().toString())) {
                        paramMap.put("title", URLDecoder.decode(((Map.Entry) entry).getValue().toString()));
                    }
                }
                startTargetActivity(paramContext, paramMap, "com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity");
            }
        });

        MLink.getInstance(context).register("app_register", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri paramUri, Context paramContext) {
                if (paramMap == null) {
                    paramMap = new HashMap();
                }
                // Adds code 3 as an Integer, so startTargetActivity passes it as an int extra.
                // This overwrites any code value that came with the link.
                paramMap.put("code", 3);
                startTargetActivity(paramContext, paramMap, "com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity");
            }
        });

    }

    /**
     * Builds an explicit intent by class name within the caller's package. NEW_TASK allows the
     * start from a non-activity context, and CLEAR_TOP reuses an instance already in the task by
     * finishing the activities above it.
     */
    private static void startTargetActivity(Context paramContext, Map paramMap, String activityClassName) {
        Intent intent = new Intent();
        intent.setClassName(paramContext.getPackageName(), activityClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (paramMap != null) {
            for (Object obj : paramMap.entrySet()) {
                // Only String, Integer, Float and Boolean values become extras, each through its
                // own putExtra overload, and keys are converted with toString(). Values of any
                // other type, such as Long or Double, are not passed on.
                if (((Map.Entry) obj).getValue() instanceof String) {
                    intent.putExtra(((Map.Entry) obj).getKey()
                            .toString(), ((Map.Entry) obj).getValue()
                            .toString());
                } else if (((Map.Entry) obj).getValue() instanceof Integer) {
                    intent.putExtra(((Map.Entry) obj).getKey()
                            .toString(), (Integer) ((Map.Entry) obj).getValue());
                } else if (((Map.Entry) obj).getValue() instanceof Float) {
                    intent.putExtra(((Map.Entry) obj).getKey()
                            .toString(), (Float) ((Map.Entry) obj).getValue());
                } else if (((Map.Entry) obj).getValue() instanceof Boolean) {
                    intent.putExtra(((Map.Entry) obj).getKey()
                            .toString(), (Boolean) ((Map.Entry) obj).getValue());
                }
            }
        }
        paramContext.startActivity(intent);
    }

}
