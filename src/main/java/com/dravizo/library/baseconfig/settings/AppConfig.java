/*
 * Holds mutable static settings shared across the app; FileUploader sends appKey and channelId as
 * request headers and uses appKey and signKey in its signature.
 */
package com.dravizo.library.baseconfig.settings;

public class AppConfig {
    public static String appKey = "YOUR_APP_KEY";

    /**
     * Stays null until assigned elsewhere, and is passed as it is to the upload signature.
     */
    public static String signKey;

    public static String appVersion = "1.0.0.0";

    public static String serverVersion = "2.0.0";

    /** The API version that the bank card requests and the product search send. */
    public static String bankApiVersion = serverVersion;

    /**
     * Copies serverVersion once at class load, as bankApiVersion does; assigning serverVersion
     * later leaves both copies unchanged.
     */
    public static String API_VERSION = serverVersion;

    public static String protocolVersion = "2.0";

    public static String minVersion = "2.1.0";

    public static String libVersion = "1.0";

    public static String secretKey = "YOUR_SECRET_KEY";

    public static int channelId = 2;

    public static String imageServerName = "YCFIMGSERVER";
}
