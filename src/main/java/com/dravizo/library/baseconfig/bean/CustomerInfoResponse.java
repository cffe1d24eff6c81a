/*
 * Wraps one customer, under data, in the BaseResponse envelope. DataBean keeps the customer's
 * name, type, id or licence number, birthday and amount, plus five lists of paper pictures, all
 * behind getters with no setters.
 */
package com.dravizo.library.baseconfig.bean;

import java.util.List;

/**
 * A customer of the user, with the pictures of his papers.
 */
public class CustomerInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * type 0 is a person, 1 an institution; idCard then holds the licence number.
     */
    public static class DataBean {
        private int id;
        private String name;
        private int type;
        private String idCard;
        private String birthday;
        /**
         * Held as a string, so any arithmetic on the amount needs parsing first.
         */
        private String existenceTotalAmount;
        /**
         * Read through isIsAllowEdit; a customer built without the flag keeps the Java default of
         * false.
         */
        private boolean isAllowEdit;
        /**
         * One list per kind of paper picture; any list that is not filled stays null, so callers
         * check before iterating.
         */
        private List<UploadFileInfo> idCardImg;
        private List<UploadFileInfo> bankCardImg;
        private List<UploadFileInfo> actLicenseImg;
        private List<UploadFileInfo> idBusinessLicenseImg;
        private List<UploadFileInfo> legalPersonImg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getExistenceTotalAmount() {
            return existenceTotalAmount;
        }

        public boolean isIsAllowEdit() {
            return isAllowEdit;
        }

        public List<UploadFileInfo> getIdCardImg() {
            return idCardImg;
        }

        public List<UploadFileInfo> getBankCardImg() {
            return bankCardImg;
        }

        public List<UploadFileInfo> getActLicenseImg() {
            return actLicenseImg;
        }

        public List<UploadFileInfo> getIdBusinessLicenseImg() {
            return idBusinessLicenseImg;
        }

        public List<UploadFileInfo> getLegalPersonImg() {
            return legalPersonImg;
        }
    }
}
