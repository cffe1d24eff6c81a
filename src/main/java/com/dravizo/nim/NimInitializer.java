package com.dravizo.nim;

import android.app.Application;

import com.dravizo.nim.login.NimLoginHelper;

/**
 * 网易云信的初始化：the application and the base URL of the API that hands out IM accounts, set
 * before init. The IM service itself is a stand-in here (com.netease.nimlib).
 */
public class NimInitializer {

    private Application application;
    private String baseUrl;

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Call only after setApplication: NimLoginHelper.init calls getApplicationContext on it, so a
     * null application throws there.
     */
    public void init() {
        NimLoginHelper.init(application);
    }
}
