/*
 * Stand-in for the AndBase library's StrUtil.
 */
package com.ab.util;

public class StrUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
