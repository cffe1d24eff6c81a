/*
 * Stand-in for MagicWindow's MagicWindowSDK: set up with a configuration, it hands out the MLink.
 */
package com.zxinsight;

public class MagicWindowSDK {

    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }

    public static MLink getMLink() {
        return MLink.getInstance(configuration.context);
    }
}
