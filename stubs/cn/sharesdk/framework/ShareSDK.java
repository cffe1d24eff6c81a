/*
 * Stand-in for MobTech's ShareSDK: the platforms' developer settings, kept by platform name. The
 * share service itself is not here.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        devInfo.put(platform, info);
    }
}
