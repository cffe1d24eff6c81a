package com.brirovan.yicaifuapp.bean;

/**
 * The newest app version, its notes and download address; isEnforcement forces the update.
 */
public class CheckUpdateInfo {
    /**
     * Read through isIsEnforcement, named after this field.
     */
    private boolean isEnforcement;
    private String description;
    private String url;
    /**
     * A whole number rather than a dotted version string.
     */
    private int version;

    public boolean isIsEnforcement() {
        return isEnforcement;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
