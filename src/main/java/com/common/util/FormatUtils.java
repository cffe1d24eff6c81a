/*
 * Formats numbers for display. formatWithCommas groups the integer part by thousands, and the
 * alias methods hand their input straight to it. toCurrency fixes an amount to two decimals
 * through BigDecimal. formatBankCardInput attaches a watcher that regroups a card field with
 * StringUtils.formatCardNumber on every edit.
 */
package com.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Amounts and numbers for display.
 */
public class FormatUtils {

    /** 1234567.5 as 1,234,567.5; the fraction is kept as given. */
    public static String formatWithCommas(Object number) {
        String text = number == null ? "" : String.valueOf(number).trim();
        int dot = text.indexOf('.');
        String integer = dot < 0 ? text : text.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            // left counts the characters from i to the end, so a comma follows the character with
            // 4, 7, 10… left. For "1234567": '1' has 7 left, and '4' has 4, giving 1,234,567. The
            // digit check keeps a sign bare: "-123" puts '-' at 4 left, so there is no comma.
            int left = integer.length() - i;
            sb.append(integer.charAt(i));
            if (left > 1 && left % 3 == 1 && Character.isDigit(integer.charAt(i))) {
                sb.append(',');
            }
        }
        // The fraction keeps its dot and is appended untouched.
        return sb + (dot < 0 ? "" : text.substring(dot));
    }

    public static String formatNumber(Object number) { return formatWithCommas(number); }
    public static String formatMoney(Object amount) { return formatWithCommas(amount); }
    public static String format(String amount) { return formatWithCommas(amount); }

    /** An amount with two decimals, e.g. 1200 as 1200.00. */
    public static String toCurrency(String amount) {
        // Throws on null or non-numeric text. HALF_UP turns "2.345" into 2.35, and toPlainString
        // avoids exponent form.
        return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatName(String name) { return StringUtils.nullToEmpty(name); }
    public static String formatMobile(String mobile) { return StringUtils.nullToEmpty(mobile); }

    /** Keeps a card number field in groups of four as the user types. */
    public static void formatBankCardInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String grouped = StringUtils.formatCardNumber(s.toString());
                // setText fires afterTextChanged again; the second pass finds the text already
                // grouped and stops, so without this check the watcher would recurse.
                if (!grouped.equals(s.toString())) {
                    editText.setText(grouped);
                    // setText puts the caret at the start, so it is moved to the end.
                    editText.setSelection(grouped.length());
                }
            }
        });
    }

    public static void bind(EditText editText) { formatBankCardInput(editText); }
}
