/*
 * Wraps a page of customers in the BaseResponse envelope, two levels deep: getData gives the
 * DataBean and its getList gives the customers. Each ListBean repeats the customer fields of
 * CustomerInfoResponse.DataBean (id, name, type, id card and five picture lists) and adds typeName
 * and the select mark.
 */
package com.dravizo.library.baseconfig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's customers.
 */
public class ListItemInfo extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * data and list stay null until filled, so getData().getList() needs a check at both
         * levels.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One customer; type 0 is a person, 1 an institution. select is the list screen's mark.
         * Serializable, since the customers to delete are handed on in a Bundle.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private int type;
            /**
             * typeName is a ready-made label beside the numeric type; the two are stored
             * separately and nothing here keeps them in step.
             */
            private String typeName;
            private String idCard;
            private List<UploadFileInfo> idCardImg;
            private List<UploadFileInfo> bankCardImg;
            private List<UploadFileInfo> actLicenseImg;
            private List<UploadFileInfo> idBusinessLicenseImg;
            private List<UploadFileInfo> legalPersonImg;
            /**
             * select is the only field that can change after building. setSelect flips it, and
             * because ListBean is Serializable the mark travels with it in a Bundle.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getIdCard() {
                return idCard;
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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
