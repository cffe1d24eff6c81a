/*
 * source says where the push came from; detail holds what it opens, given as a title, a url, a
 * targetId and a productTypeId.
 */
package com.brirovan.yicaifuapp.bean;

/**
 * The "key" object of a push message: its source and what it opens.
 */
public class PushMessageInfo {
    private String source;
    private DetailBean detail;

    public String getSource() {
        return source;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String title;
        private String url;
        private int targetId;
        private String productTypeId;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getTargetId() {
            return targetId;
        }

        /**
         * productTypeId is a String here, while product beans such as HotProduct hold it as an
         * int.
         */
        public String getProductTypeId() {
            return productTypeId;
        }
    }
}
