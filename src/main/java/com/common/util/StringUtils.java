/*
 * Turns values into display text without nulls. It also groups card numbers into fours and hands
 * number formatting to FormatUtils.
 */
package com.common.util;

/**
 * Null-safe text for display.
 */
public class StringUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) { return nullToEmpty(text); }
    public static String safeText(String text) { return nullToEmpty(text); }
    public static String toDisplayText(String text) { return nullToEmpty(text); }
    public static String formatText(String text) { return nullToEmpty(text); }

    /** Trimmed, upper-case text (an id number's x becomes X). */
    public static String normalize(String text) {
        return nullToEmpty(text).trim().toUpperCase();
    }

    public static String toText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A card or id number in groups of four: 6222 0212 3456. */
    public static String formatCardNumber(String number) {
        // Spaces are stripped before regrouping, so grouped input comes back unchanged.
        // FormatUtils' card watcher relies on this to stop.
        String digits = nullToEmpty(number).replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Inserts a space before every fourth character after the first, so there is no
            // trailing space: "12345678" gives 1234 5678.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public static String formatCardNo(String number) { return formatCardNumber(number); }
    public static String formatDisplay(String number) { return formatCardNumber(number); }

    public static String formatNumber(Object number) {
        return FormatUtils.formatWithCommas(number);
    }

    public static String capitalize(String text) {
        // Returns empty text before charAt(0) can fail on it.
        if (text == null || text.isEmpty()) {
            return nullToEmpty(text);
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
