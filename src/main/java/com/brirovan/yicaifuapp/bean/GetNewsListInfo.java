package com.brirovan.yicaifuapp.bean;

/**
 * One headline of the home news ticker.
 */
public class GetNewsListInfo {
    /**
     * Either field stays null if the reply leaves it out.
     */
    private String title;
    private String contents;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }
}
