/*
 * Holds a success flag, an error message and one PurchaseRecordData, whose own data list nests
 * further PurchaseRecordData entries. PurchaseRecordData is an inner, non-static class, so every
 * instance is tied to an enclosing PurchaseRecordInfo. Nothing links isSuccess to errMsg or data;
 * each is set separately.
 */
package com.brirovan.yicaifuapp.bean;

import java.util.ArrayList;

/**
 * 购买记录的model
 */

public class  PurchaseRecordInfo {

    /**
     * Public and also settable via setIsSuccess; false until set.
     */
    public boolean isSuccess;
    public String errMsg;
    private PurchaseRecordData data;

    public void setData(PurchaseRecordData data) {
        this.data = data;
    }

    public PurchaseRecordData getData() {
        return data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
    public class  PurchaseRecordData {

        private int id;
        private String mobile;
        private String price;
        private String createTime;
        /**
         * The elements are the same type as their holder, so nesting of any depth is possible;
         * null until set.
         */
        private ArrayList<PurchaseRecordData> data;

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setData(ArrayList<PurchaseRecordData> data) {
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPrice() {
            return price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ArrayList<PurchaseRecordData> getData() {
            return data;
        }
    }
}
