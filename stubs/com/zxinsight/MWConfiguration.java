/*
 * Stand-in for MagicWindow's MWConfiguration: the SDK's settings.
 */
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    final Context context;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    /**
     * Each setter in this stub ignores its argument and only returns this; MagicWindow's
     * configuration keeps the setting.
     */
    public MWConfiguration setChannel(String channel) {
        return this;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrack) {
        return this;
    }

    public MWConfiguration setSharePlatform(int platform) {
        return this;
    }
}
