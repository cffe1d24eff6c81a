package com.dravizo.library.baseconfig;

import android.app.Application;
import android.content.Context;

/**
 * The running application, for the library's code that has no context of its own (the HTTP client,
 * the request signer). AppConfig.init sets both.
 */
public class BaseApplication {

    /**
     * Null until AppConfig.init runs.
     */
    public static Application application;

    public static Context context;
}
