package com.common.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 for request bodies and for the content handed to the service's web pages. The pages'
 * own key is not in this tree (CommonJni loads it natively), so encrypt is this encoding too.
 */
public class EncodeUtil {

    /**
     * NO_WRAP keeps the whole result on one line, in the standard alphabet with + and /.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** URL-safe, so the result can stand in a query. */
    public static String encode(String text) {
        // Uses - and _ in place of + and /, and keeps the = padding, so the same bytes encode
        // differently from encode(byte[]).
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encrypt(String text) { return encode(text); }
}
