package com.common.util;

import android.text.TextUtils;

/**
 * Predicates for ValidationChecker rules.
 */
public class FormatValidator {

    public static boolean checkNotEmpty(String text) {
        // Text of spaces only counts as empty.
        return !TextUtils.isEmpty(text) && text.trim().length() > 0;
    }

    public static boolean checkIdCard(String text) {
        return RegexUtils.isIdCard(text);
    }

    /** A business licence: the 18-character credit code or the older 15-digit number. */
    public static boolean checkBusinessLicense(String text) {
        // Trimmed first. Letters must be upper case, and the 18-character form is not checked
        // beyond its characters.
        return text != null && text.trim().matches("^([0-9A-Z]{18}|\\d{15})$");
    }

    public static boolean checkLicenseCode(String text) { return checkBusinessLicense(text); }
}
