/*
 * Checks text against precompiled patterns. Input is trimmed first, and null never matches.
 */
package com.common.util;

import java.util.regex.Pattern;

/**
 * Format checks for what the user types.
 */
public class RegexUtils {

    /**
     * Eleven digits, the first being 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Either 15 digits, or 17 digits followed by a digit, X or x.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private static boolean matches(Pattern pattern, String text) {
        // Because of the trim, surrounding spaces do not fail a match.
        return text != null && pattern.matcher(text.trim()).matches();
    }

    public static boolean isMobile(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isMobileNumber(String text) { return isMobile(text); }
    public static boolean isPhoneNumber(String text) { return isMobile(text); }
    /** Accounts are the users' mobile numbers. */
    public static boolean isValidAccount(String text) { return isMobile(text); }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    public static boolean isIdCard(String text) {
        return matches(ID_CARD, text);
    }
}
