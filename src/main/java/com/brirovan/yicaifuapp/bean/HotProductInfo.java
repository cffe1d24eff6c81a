/*
 * Unlike the BaseResponse replies, this one carries its own isSuccess flag beside the list. Each
 * HotProduct gives an id, a name, a short title and a product type id.
 */
package com.brirovan.yicaifuapp.bean;

import java.util.List;

/**
 * The recommended products of the search screen.
 */
public class HotProductInfo {
    private boolean isSuccess;
    private List<HotProduct> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public List<HotProduct> getData() {
        return data;
    }

    public static class HotProduct {
        private int id;
        private String name;
        private String sTitle;
        private int productTypeId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The getter here is getSTitle with a capital S, unlike getsTitle in CompareDataInfo.
         */
        public String getSTitle() {
            return sTitle;
        }

        public int getProductTypeId() {
            return productTypeId;
        }
    }
}
