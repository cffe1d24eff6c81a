/*
 * Carries a success flag and a list of videos nested two levels down, at getData().getData().
 * Every field stays at its default (false, null or 0) until filled from outside, since nothing
 * here sets it.
 */
package com.dravizo.module.lib.transmittedlive.bean;

import java.util.List;

/**
 * A page of videos of one tab.
 */
public class VideoListResponse {
    private boolean isSuccess;
    private Data data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public Data getData() {
        return data;
    }

    /**
     * An inner wrapper whose own data field holds the videos; a list that is never filled stays
     * null, so check it before iterating.
     */
    public static class Data {
        private List<VideoBean> data;

        public List<VideoBean> getData() {
            return data;
        }

        /**
         * A video; status 10 is announced, 20 live, 100 recorded.
         */
        public static class VideoBean {
            private int id;
            private String title;
            private int status;
            private String startTime;
            private String image;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getStatus() {
                return status;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
