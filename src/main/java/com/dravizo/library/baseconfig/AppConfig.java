/*
 * Runs the library's one-time startup. Context fields are set first, because the later steps read
 * them statically. Then it starts AppUtil, the debug mode and the HTTP manager. Next it swaps
 * Glide's URL loader for one that passes each picture URL through RetrofitClient.redirectUrl. Last
 * come the database helper and analytics.
 */
package com.dravizo.library.baseconfig;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.common.httpretrofit.RetrofitClient;
import com.common.util.AppUtil;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.config.DebugConfig;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.request.HttpManager;

import java.io.InputStream;

/**
 * The library's start: the application's context for the code that reads it statically, logging,
 * the HTTP client (and Glide's picture requests, which go where the API setting sends it), the
 * database and analytics. The application calls init once, first.
 */
public class AppConfig {

    public static Context appContext;

    public static Context context;

    public static void init(Application application, boolean debug) {
        // All four context fields hold the application, so readers get the same long-lived context
        // whichever field they use.
        BaseApplication.application = application;
        BaseApplication.context = application;
        appContext = application;
        context = application;
        AppUtil.init(application);
        DebugConfig.setDebugMode(debug);
        HttpManager.init(debug);
        // Registering a factory for GlideUrl to InputStream replaces Glide's stock HTTP loader for
        // every URL load.
        Glide.get(application).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new HttpUrlGlideUrlLoader() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
                        // The rewritten URL goes to the stock fetcher, and width and height pass
                        // through unchanged.
                        return super.getResourceFetcher(new GlideUrl(RetrofitClient.redirectUrl(url.toStringUrl())), width, height);
                    }
                };
            }
        });
        // Called for its side effect of creating the helper. The returned instance is not kept.
        DatabaseHelper.getInstance(application);
        AnalyticsHelper.initAnalytics(application);
    }
}
