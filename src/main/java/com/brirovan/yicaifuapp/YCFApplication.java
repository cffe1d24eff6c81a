/*
 * Hands startup to Tinker's loader with every patch type enabled, naming the ApplicationLike class
 * that receives the lifecycle.
 */
package com.brirovan.yicaifuapp;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 主application类，转发基础生命周期
 */

public class YCFApplication extends TinkerApplication {
    public YCFApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.brirovan.yicaifuapp.plugin.tinker.app.SampleApplicationLike");
    }
}
