/*
 * Wraps one order, under data, in the BaseResponse envelope. DataBean mixes values that are only
 * read (ids, status, times, price and the commission tiers) with values that have setters (the
 * customer, the amount text, date, notes, coupon, pictures, videos, the customer's bank card, ip
 * and city). Two nested types hold the commission tiers and the picture lists by kind.
 */
package com.dravizo.library.baseconfig.bean;

import java.util.List;

/**
 * An order as the order screens read and fill it.
 */
public class OrderInfoGetResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The order; the order screens fill it step by step and RequestJsonBuilder.buildOrderSubmit
     * sends it. customerType 0 is a person, 1 an institution.
     */
    public static class DataBean {
        /**
         * orderId has no setter, so an order keeps the id it was built with; 0 is the Java default
         * when none was given.
         */
        private int orderId;
        /**
         * proId can be set, unlike proName and productTypeId, so changing the product leaves those
         * two as they were.
         */
        private int proId;
        private String proName;
        private int productTypeId;
        /**
         * appStatus, statusName and statusDesc are separate read-only fields; nothing here derives
         * the name or description from the code.
         */
        private int appStatus;
        private String statusName;
        private String statusDesc;
        /**
         * lastChangeTime and createTime are strings kept as given; no date parsing happens here.
         */
        private String lastChangeTime;
        private String createTime;
        /**
         * customerType, customName and idCard each have their own setter and nothing ties them
         * together, so a caller changing the customer sets all three.
         */
        private int customerType;
        private String customName;
        private String idCard;
        /**
         * price has no setter while priceStr does, so an amount entered on the device can only go
         * into priceStr; both are strings.
         */
        private String price;
        private String priceStr;
        private String orderDate;
        /**
         * appointmentPayTime is read-only, unlike orderDate, which has a setter.
         */
        private String appointmentPayTime;
        /**
         * notes has a setter and starts null, so no notes and empty notes are different values.
         */
        private String notes;
        private CouponsInfo coupon;
        /**
         * The tier list has no setter and stays null until filled.
         */
        private List<FxJsonByOrderPriceBean> fxJsonByOrderPrice;
        /**
         * filesList holds the order's pictures by kind; setFilesList replaces the whole holder,
         * and each list inside has its own setter.
         */
        private FilesListBean filesList;
        /**
         * videos is a separate list beside filesList, with its own setter.
         */
        private List<UploadFileInfo> videos;
        /**
         * The customer's bank card: number, bank, province and city each as id and name, a
         * district id, and the branch as id and name. Every one of these has a setter except
         * customerBankDistrictId.
         */
        private String customerBankCardNo;
        private String customerBankName;
        private int customerBankProvinceId;
        /**
         * Province and city are each kept as an id and a name that are set separately, so updating
         * one without the other leaves them out of step.
         */
        private String customerBankProvinceName;
        private int customerBankCityId;
        private String customerBankCityName;
        /**
         * customerBankDistrictId can only be read, so picking a new city or branch leaves the
         * district as it was built.
         */
        private int customerBankDistrictId;
        private int customerBankBranchDetailId;
        private String customerBankBranchName;
        private String ip;
        private String city;

        public int getOrderId() {
            return orderId;
        }

        public int getProId() {
            return proId;
        }

        public void setProId(int proId) {
            this.proId = proId;
        }

        public String getProName() {
            return proName;
        }

        public int getProductTypeId() {
            return productTypeId;
        }

        public int getAppStatus() {
            return appStatus;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getLastChangeTime() {
            return lastChangeTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCustomerType() {
            return customerType;
        }

        public void setCustomerType(int customerType) {
            this.customerType = customerType;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public void setPriceStr(String priceStr) {
            this.priceStr = priceStr;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getAppointmentPayTime() {
            return appointmentPayTime;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public CouponsInfo getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponsInfo coupon) {
            this.coupon = coupon;
        }

        public List<FxJsonByOrderPriceBean> getFxJsonByOrderPrice() {
            return fxJsonByOrderPrice;
        }

        public FilesListBean getFilesList() {
            return filesList;
        }

        public void setFilesList(FilesListBean filesList) {
            this.filesList = filesList;
        }

        public List<UploadFileInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<UploadFileInfo> videos) {
            this.videos = videos;
        }

        public String getCustomerBankCardNo() {
            return customerBankCardNo;
        }

        public void setCustomerBankCardNo(String customerBankCardNo) {
            this.customerBankCardNo = customerBankCardNo;
        }

        public String getCustomerBankName() {
            return customerBankName;
        }

        public void setCustomerBankName(String customerBankName) {
            this.customerBankName = customerBankName;
        }

        public int getCustomerBankProvinceId() {
            return customerBankProvinceId;
        }

        public void setCustomerBankProvinceId(int customerBankProvinceId) {
            this.customerBankProvinceId = customerBankProvinceId;
        }

        public String getCustomerBankProvinceName() {
            return customerBankProvinceName;
        }

        public void setCustomerBankProvinceName(String customerBankProvinceName) {
            this.customerBankProvinceName = customerBankProvinceName;
        }

        public int getCustomerBankCityId() {
            return customerBankCityId;
        }

        public void setCustomerBankCityId(int customerBankCityId) {
            this.customerBankCityId = customerBankCityId;
        }

        public String getCustomerBankCityName() {
            return customerBankCityName;
        }

        public void setCustomerBankCityName(String customerBankCityName) {
            this.customerBankCityName = customerBankCityName;
        }

        public int getCustomerBankDistrictId() {
            return customerBankDistrictId;
        }

        public int getCustomerBankBranchDetailId() {
            return customerBankBranchDetailId;
        }

        public void setCustomerBankBranchDetailId(int customerBankBranchDetailId) {
            this.customerBankBranchDetailId = customerBankBranchDetailId;
        }

        public String getCustomerBankBranchName() {
            return customerBankBranchName;
        }

        public void setCustomerBankBranchName(String customerBankBranchName) {
            this.customerBankBranchName = customerBankBranchName;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * A commission tier: the rate for amounts from minPrice up to maxPrice (in ten thousand yuan).
         */
        public static class FxJsonByOrderPriceBean {
            private String minPrice;
            private String maxPrice;
            private String earningRate;

            public String getMinPrice() {
                return minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public String getEarningRate() {
                return earningRate;
            }
        }

        /**
         * The order's pictures by kind.
         */
        public static class FilesListBean {
            /**
             * Each setter replaces the list, so changes made later to the old list object no
             * longer reach the order.
             */
            private List<UploadFileInfo> orderPay;
            private List<UploadFileInfo> orderBankCard;
            private List<UploadFileInfo> orderIdCard;
            private List<UploadFileInfo> orderbusinesslicense;
            private List<UploadFileInfo> orderPermit;
            private List<UploadFileInfo> orderlegalperson;

            public List<UploadFileInfo> getOrderPay() {
                return orderPay;
            }

            public void setOrderPay(List<UploadFileInfo> orderPay) {
                this.orderPay = orderPay;
            }

            public List<UploadFileInfo> getOrderBankCard() {
                return orderBankCard;
            }

            public void setOrderBankCard(List<UploadFileInfo> orderBankCard) {
                this.orderBankCard = orderBankCard;
            }

            public List<UploadFileInfo> getOrderIdCard() {
                return orderIdCard;
            }

            public void setOrderIdCard(List<UploadFileInfo> orderIdCard) {
                this.orderIdCard = orderIdCard;
            }

            public List<UploadFileInfo> getOrderbusinesslicense() {
                return orderbusinesslicense;
            }

            public void setOrderbusinesslicense(List<UploadFileInfo> orderbusinesslicense) {
                this.orderbusinesslicense = orderbusinesslicense;
            }

            public List<UploadFileInfo> getOrderPermit() {
                return orderPermit;
            }

            public void setOrderPermit(List<UploadFileInfo> orderPermit) {
                this.orderPermit = orderPermit;
            }

            public List<UploadFileInfo> getOrderlegalperson() {
                return orderlegalperson;
            }

            public void setOrderlegalperson(List<UploadFileInfo> orderlegalperson) {
                this.orderlegalperson = orderlegalperson;
            }
        }
    }
}
