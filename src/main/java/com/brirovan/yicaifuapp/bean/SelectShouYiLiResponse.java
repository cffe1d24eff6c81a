/*
 * The yields sit two lists deep: data is a list of DataBean, and each DataBean holds its own list
 * of entries. Each entry is a title and a val, and both are strings.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The benchmark yields offered as a product filter.
 */
public class SelectShouYiLiResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<YcfTRrustHiddenPricesBean> ycfTrusthiddenPrices;

        public List<YcfTRrustHiddenPricesBean> getYcfTrusthiddenPrices() {
            return ycfTrusthiddenPrices;
        }

        public static class YcfTRrustHiddenPricesBean {
            private String title;
            private String val;

            public String getTitle() {
                return title;
            }

            public String getVal() {
                return val;
            }
        }
    }
}
