package com.brirovan.yicaifuapp.plugin.tinker.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brirovan.yicaifuapp.AppBootstrap;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * The application's own code, which Tinker's YCFApplication creates by this name: Tinker is
 * installed once the base context is there (so patches can be applied), then the app starts.
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    /**
     * All arguments go unchanged to DefaultApplicationLike.
     */
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Super runs first, so the base context is attached before Tinker is installed.
        super.onBaseContextAttached(base);
        // Once a process: the application is made again in the same process only by a test host.
        if (!Tinker.isTinkerInstalled()) {
            TinkerInstaller.install(this);
        }
    }

    @Override
    public void onCreate() {
        // Runs after onBaseContextAttached, so Tinker is already installed when the app's own
        // setup starts.
        super.onCreate();
        AppBootstrap.init(getApplication());
    }
}
