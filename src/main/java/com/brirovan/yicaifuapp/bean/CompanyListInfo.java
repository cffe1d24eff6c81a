package com.brirovan.yicaifuapp.bean;

/**
 * A fund company offered as a filter value.
 */
public class CompanyListInfo {
    /**
     * The name alone is the filter value; no id is kept.
     */
    private String name;

    public String getName() {
        return name;
    }
}
