/*
 * Carries a response whose payload is a list of HotProductData records, each a flat set of order
 * and product attributes held as strings and ints with paired getters and setters. The total count
 * is read and written through a totalCount field this class does not declare, so it is inherited
 * from BaseResponse, while the record list is its own field. Values are not checked or converted,
 * so a getter returns exactly what was last set.
 */
package com.dravizo.library.baseconfig.bean;

import java.util.List;

public class HoldProductBaseResponse extends BaseResponse {
    /**
     * Null until setData is called; getData hands back the same list reference, so edits made by a
     * caller change this response.
     */
    private List<HotProductData> data;

    /**
     * No relation between totalCount and data.size() is enforced here; the two are set separately.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<HotProductData> getData() {
        return data;
    }

    public void setData(List<HotProductData> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a record can be built and held without an enclosing response. Unset
     * fields stay null for strings and 0 for ints, so a reader cannot tell a missing int from a
     * real zero.
     */
    public static class HotProductData {
        /**
         * Price and the time fields are kept as text, so any arithmetic or date comparison needs
         * the caller to parse them first.
         */
        private String price;
        private String customName;
        private String dealTime;
        private String expireTime;
        private int orderId;
        private int status;
        private int contractApplyStatus;
        private String groupName;
        private String qiXian;
        /**
         * payStatus is a String while status and contractApplyStatus are ints, so each must be
         * compared using its own type.
         */
        private String payStatus;
        private int productTypeId;
        private String productTypeName;
        private String touZiLingYu;
        private String guiMo;
        private String fundInvest;
        private String touZiMenkan;
        private String productName;
        private String payInterestTime;
        private String fundType;
        private String investmentTerm;
        private int customerType;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getDealTime() {
            return dealTime;
        }

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getContractApplyStatus() {
            return contractApplyStatus;
        }

        public void setContractApplyStatus(int contractApplyStatus) {
            this.contractApplyStatus = contractApplyStatus;
        }

        public String getQiXian() {
            return qiXian;
        }

        public void setQiXian(String qiXian) {
            this.qiXian = qiXian;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getProductTypeName() {
            return productTypeName;
        }

        public void setProductTypeName(String productTypeName) {
            this.productTypeName = productTypeName;
        }

        public String getTouZiLingYu() {
            return touZiLingYu;
        }

        public void setTouZiLingYu(String touZiLingYu) {
            this.touZiLingYu = touZiLingYu;
        }

        public String getGuiMo() {
            return guiMo;
        }

        public void setGuiMo(String guiMo) {
            this.guiMo = guiMo;
        }

        public String getFundInvest() {
            return fundInvest;
        }

        public void setFundInvest(String fundInvest) {
            this.fundInvest = fundInvest;
        }

        public String getTouZiMenkan() {
            return touZiMenkan;
        }

        public void setTouZiMenkan(String touZiMenkan) {
            this.touZiMenkan = touZiMenkan;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPayInterestTime() {
            return payInterestTime;
        }

        public void setPayInterestTime(String payInterestTime) {
            this.payInterestTime = payInterestTime;
        }

        public String getFundType() {
            return fundType;
        }

        public void setFundType(String fundType) {
            this.fundType = fundType;
        }

        public String getInvestmentTerm() {
            return investmentTerm;
        }

        public void setInvestmentTerm(String investmentTerm) {
            this.investmentTerm = investmentTerm;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * productTypeId is an int, the type ProductTypeBinder.bindStyle and bindText take, so it
         * can be passed there directly; productTypeName is a separate text field and is not
         * derived from the id.
         */
        public int getProductTypeId() {
            return productTypeId;
        }

        public void setProductTypeId(int productTypeId) {
            this.productTypeId = productTypeId;
        }

        public int getCustomerType() {
            return customerType;
        }

        public void setCustomerType(int customerType) {
            this.customerType = customerType;
        }
    }
}
