package com.dravizo.library.baseconfig.analytics;

import android.content.Context;

import com.b.a.a_2;
import com.b.a.b;
import com.dravizo.library.baseconfig.config.DebugConfig;

import java.util.Map;

/**
 * Every call forwards to the analytics SDK only in release mode; in debug mode all calls do
 * nothing, so DebugConfig.setDebugMode must run before initAnalytics.
 */
public class AnalyticsHelper {
    public static void initAnalytics(Context context) {
        if (DebugConfig.releaseMode) {
            b.a(context.getClass().getSimpleName());
            b.b(context);
            // 86400000 ms is 24 hours.
            b.a(86400000L);
            b.a(false);
            b.c(context);
            a_2.a(true);
        }
    }

    public static void onPageStart(String page) {
        if (DebugConfig.releaseMode) {
            b.a(page);
        }
    }

    public static void onResume(Context context) {
        if (DebugConfig.releaseMode) {
            b.b(context);
        }
    }

    public static void onPageEnd(String page) {
        if (DebugConfig.releaseMode) {
            b.b(page);
        }
    }

    public static void onPause(Context context) {
        if (DebugConfig.releaseMode) {
            b.a(context);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (DebugConfig.releaseMode) {
            b.a(context, eventId);
        }
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> paramsMap) {
        if (DebugConfig.releaseMode) {
            b.a(context, event, paramsMap);
        }
    }
}
