/*
 * The reply holds a list of HotTopic rows in data and a single shareImg for the whole reply rather
 * than one per topic. Each HotTopic carries a title, a picture, a url, a separate shareLink and
 * the scontent text.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The hot topics of the home screen and the picture shared with them.
 */
public class HomeHotTopicResponse extends BaseResponse {
    private List<HotTopic> data;
    private String shareImg;

    public List<HotTopic> getData() {
        return data;
    }

    public String getShareImg() {
        return shareImg;
    }

    public static class HotTopic {
        private String title;
        private String image;
        private String url;
        /**
         * shareLink is kept apart from url, so the address that is opened and the address that is
         * shared can differ.
         */
        private String shareLink;
        private String scontent;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getScontent() {
            return scontent;
        }
    }
}
