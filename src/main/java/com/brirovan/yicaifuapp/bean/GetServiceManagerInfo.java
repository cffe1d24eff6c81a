package com.brirovan.yicaifuapp.bean;

/**
 * The user's service manager; mob is the number the home screen dials.
 */
public class GetServiceManagerInfo {
    /**
     * Kept as a string, so leading zeros and signs of the number survive.
     */
    private String mob;

    public String getMob() {
        return mob;
    }
}
