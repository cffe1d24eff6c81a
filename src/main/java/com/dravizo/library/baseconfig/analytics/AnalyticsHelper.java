/*
 * Forwards page, session and event tracking to the Umeng MobclickAgent only when
 * DebugConfig.releaseMode is true, so debug builds send nothing. Each method is a guarded
 * pass-through, and initAnalytics also starts tracking for the given context and sets session and
 * encryption options.
 */
package com.dravizo.library.baseconfig.analytics;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.dravizo.library.baseconfig.config.DebugConfig;

import java.util.Map;

public class AnalyticsHelper {
    /**
     * Opens page tracking under the context's simple class name and resumes the session, so
     * callers should later close both through onPageEnd and onPause.
     */
    public static void initAnalytics(Context context) {
        if (DebugConfig.releaseMode) {
            MobclickAgent.onPageStart(context.getClass().getSimpleName());
            MobclickAgent.onResume(context);
            // 86400000 ms is 24 hours: a resume within a day of a pause continues the same
            // session.
            MobclickAgent.setSessionContinueMillis(86400000L);
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.updateOnlineConfig(context);
            AnalyticsConfig.enableEncrypt(true);
        }
    }

    public static void onPageStart(String page) {
        if (DebugConfig.releaseMode) {
            MobclickAgent.onPageStart(page);
        }
    }

    public static void onResume(Context context) {
        if (DebugConfig.releaseMode) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPageEnd(String page) {
        if (DebugConfig.releaseMode) {
            MobclickAgent.onPageEnd(page);
        }
    }

    public static void onPause(Context context) {
        if (DebugConfig.releaseMode) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (DebugConfig.releaseMode) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> paramsMap) {
        if (DebugConfig.releaseMode) {
            MobclickAgent.onEvent(context, event, paramsMap);
        }
    }
}
