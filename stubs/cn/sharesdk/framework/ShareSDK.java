/*
 * Stand-in for MobTech's ShareSDK: the platforms' developer settings, kept by platform name; the
 * enabled ones, in their SortId order, are the platforms the share panel offers. The share
 * service itself is not here.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {

    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<>();

    /**
     * Does nothing here, while ShareSDK's own initSDK sets the SDK up for sharing.
     */
    public static void initSDK(Context context) {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        devInfo.put(platform, info);
    }

    /** Stand-in only: the names of the enabled platforms, by SortId. */
    public static List<String> enabledPlatforms() {
        List<String> names = new ArrayList<>();
        for (String name : devInfo.keySet()) {
            if (Boolean.TRUE.equals(devInfo.get(name).get("Enable"))) {
                names.add(name);
            }
        }
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.valueOf(String.valueOf(devInfo.get(a).get("SortId")))
                        .compareTo(Integer.valueOf(String.valueOf(devInfo.get(b).get("SortId"))));
            }
        });
        return names;
    }
}
