/*
 * Stand-in for JPush's internal StringUtil.
 */
package cn.jpush.android.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
