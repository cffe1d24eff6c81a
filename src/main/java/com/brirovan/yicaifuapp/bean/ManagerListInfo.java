package com.brirovan.yicaifuapp.bean;

/**
 * A fund manager offered as a filter value.
 */
public class ManagerListInfo {
    /**
     * The name alone is the filter value; no id is kept.
     */
    private String name;

    public String getName() {
        return name;
    }
}
