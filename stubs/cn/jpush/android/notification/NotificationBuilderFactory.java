/*
 * Stand-in for JPush's internal NotificationBuilderFactory: the builders the app set, by id; id 0
 * is the default one (JPushInterface.setDefaultPushNotificationBuilder).
 */
package cn.jpush.android.notification;

import java.util.HashMap;
import java.util.Map;

public class NotificationBuilderFactory {

    private static final Map<Integer, NotificationBuilder> builders = new HashMap<>();

    static void setBuilder(int id, NotificationBuilder builder) {
        builders.put(id, builder);
    }

    /** The builder of that id, else the default one (null when the app set none). */
    public static NotificationBuilder getBuilder(int id) {
        return builders.containsKey(id) ? builders.get(id) : builders.get(0);
    }

    public static boolean isCustomBuilder(int id) {
        return id != 0 && builders.containsKey(id);
    }
}
