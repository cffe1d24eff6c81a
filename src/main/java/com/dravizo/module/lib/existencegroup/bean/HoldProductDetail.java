/*
 * Holds one holding-detail record and also serves as a response wrapper. isSuccess and errMsg
 * carry the request outcome, data nests another HoldProductDetail, and repayList holds a list of
 * further HoldProductDetail entries. Each field is a plain string, int or boolean with a getter
 * and setter pair. Several fields are public, so they can be read and written either directly or
 * through their accessors. HoldProductAdapter reads title, payTime and repayAmount from each entry
 * it lists.
 */
package com.dravizo.module.lib.existencegroup.bean;

import java.util.List;

public class HoldProductDetail {
    public String title;
    public String payTime;
    /**
     * Kept as text rather than a number; HoldProductAdapter hides the amount view when this is
     * null or empty and otherwise shows it with 元 appended.
     */
    private String repayAmount;

    private String customerBankImgUrl;
    /**
     * An int with no null state; an object that never had it set reports 0.
     */
    private int productTypeId;
    private String fundType;
    /**
     * Reports 0 when unset, like every int field here.
     */
    private int day;
    private String remark;
    public String payStatus;
    public int qiXian;
    public String payPrice;
    public String customerName;
    public String errMsg;

    /**
     * Defaults to false, so an object that was never filled in reads as unsuccessful through both
     * the field and isSuccess().
     */
    public boolean isSuccess;
    /**
     * The type nests itself, so a top-level object can carry the detail in data alongside its own
     * status fields; it is null until set.
     */
    public HoldProductDetail data;
    private int userCustomerContactId;
    private String investmentTerm;
    private String fxEarningRate;
    private String customerBankName;//开户银行
    private String customerBankCardNo; //银行卡号
    private String customerBankCardNoTail; //开户卡号尾数

    public String getCustomerBankImgUrl() {
        return customerBankImgUrl;
    }

    public void setCustomerBankImgUrl(String customerBankImgUrl) {
        this.customerBankImgUrl = customerBankImgUrl;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getFxEarningRate() {
        return fxEarningRate;
    }

    public void setFxEarningRate(String fxEarningRate) {
        this.fxEarningRate = fxEarningRate;
    }


    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public int getQiXian() {
        return qiXian;
    }

    public void setQiXian(int qiXian) {
        this.qiXian = qiXian;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public HoldProductDetail getData() {
        return data;
    }

    public void setData(HoldProductDetail data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, so a caller that changes the returned list changes this
     * object's contents.
     */
    public List<HoldProductDetail> getRepayList() {
        return repayList;
    }

    /**
     * Stores the given reference as is, so any later change to the caller's list is visible
     * through getRepayList.
     */
    public void setRepayList(List<HoldProductDetail> repayList) {
        this.repayList = repayList;
    }

    /**
     * Declared after its accessors; methods may use a field declared further down the class, so
     * this order has no effect.
     */
    public List<HoldProductDetail> repayList;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Writes the public isSuccess field, so reading the field directly and calling isSuccess()
     * give the same value.
     */
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserCustomerContactId() {
        return userCustomerContactId;
    }

    public void setUserCustomerContactId(int userCustomerContactId) {
        this.userCustomerContactId = userCustomerContactId;
    }

    public String getInvestmentTerm() {
        return investmentTerm;
    }

    public void setInvestmentTerm(String investmentTerm) {
        this.investmentTerm = investmentTerm;
    }

    public String getCustomerBankName() {
        return customerBankName;
    }

    public void setCustomerBankName(String customerBankName) {
        this.customerBankName = customerBankName;
    }

    public String getCustomerBankCardNo() {
        return customerBankCardNo;
    }

    public void setCustomerBankCardNo(String customerBankCardNo) {
        this.customerBankCardNo = customerBankCardNo;
    }

    public String getCustomerBankCardNoTail() {
        return customerBankCardNoTail;
    }

    public void setCustomerBankCardNoTail(String customerBankCardNoTail) {
        this.customerBankCardNoTail = customerBankCardNoTail;
    }
}
