/*
 * Like HotProductInfo, it does not extend BaseResponse and reports success through its own
 * isSuccess flag; each HotTag is an id with a display name.
 */
package com.brirovan.yicaifuapp.bean;

import java.util.List;

/**
 * The hottest search tags.
 */
public class HottestTagsInfo {
    private boolean isSuccess;
    private List<HotTag> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public List<HotTag> getData() {
        return data;
    }

    public static class HotTag {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
