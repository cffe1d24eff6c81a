package com.common.util;

/**
 * Passwords go to the service as the lower-case hex MD5 of what the user typed.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        // The same password always gives the same 32-character string. A null password throws
        // IllegalStateException.
        return Md5Util.md5(password);
    }
}
