/*
 * Holds the fixed URL of the app update check endpoint, joined from a base address and a path.
 */
package com.dravizo.library.baseconfig.settings;

public class UpdateUrls {

    /**
     * 应用更新检测接口URL
     */
    public static final String checkUpdateUrl = "https://api.example/api/"
            + "Common/CheckUpdate";

}
