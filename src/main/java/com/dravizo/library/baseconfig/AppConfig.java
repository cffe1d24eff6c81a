package com.dravizo.library.baseconfig;

import android.app.Application;
import android.content.Context;

import com.common.util.AppUtil;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.config.DebugConfig;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.request.HttpManager;

/**
 * The library's start: the application's context for the code that reads it statically, logging,
 * the HTTP client, the database and analytics. The application calls init once, first.
 */
public class AppConfig {

    public static Context appContext;

    public static Context context;

    public static void init(Application application, boolean debug) {
        BaseApplication.application = application;
        BaseApplication.context = application;
        appContext = application;
        context = application;
        AppUtil.init(application);
        DebugConfig.setDebugMode(debug);
        HttpManager.init(debug);
        DatabaseHelper.getInstance(application);
        AnalyticsHelper.initAnalytics(application);
    }
}
