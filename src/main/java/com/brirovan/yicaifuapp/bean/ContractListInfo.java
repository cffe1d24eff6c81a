/*
 * Contract record that doubles as its own reply envelope: besides a contract's fields such as
 * receiver, return address, product name, status and times, it carries isSuccess, errMsg, a nested
 * data record of the same type and a list of such records. That lets one type hold either a single
 * record or a whole list, so for any instance only some fields are filled. Every field has a
 * getter and setter, and all but applyTime are also public.
 */
package com.brirovan.yicaifuapp.bean;

import java.util.List;

public class ContractListInfo {
    public int id;
    public String receiver;
    public String returnAddress;
    public String returnContact;
    public String returnPhone;

    public String phone;
    public String productName;
    public int status;
    /**
     * Same type nested one level down; its own data and list stay null unless the reply fills
     * them.
     */
    public ContractListInfo data;
    /**
     * Entries are full ContractListInfo objects, so each may in turn carry data, list and the
     * success fields.
     */
    public List<ContractListInfo> list;

    public String errMsg;//错误信息
    /**
     * The accessors are isSuccess and setSuccess, so code using bean naming sees a property called
     * success while the field itself is named isSuccess.
     */
    public boolean isSuccess;
    public int qiXian;
    public String qiXianTitle;
    public String createTime;
    public String qudaoName;
    public String proManagerName;
    public int confirmationStatus;
    public int productTypeId;
    /**
     * Unlike the other fields, applyTime is private and reachable only through getApplyTime and
     * setApplyTime.
     */
    private String applyTime;

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public ContractListInfo getData() {
        return data;
    }

    public void setData(ContractListInfo data) {
        this.data = data;
    }

    public List<ContractListInfo> getList() {
        return list;
    }

    public void setList(List<ContractListInfo> list) {
        this.list = list;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getReturnContact() {
        return returnContact;
    }

    public void setReturnContact(String returnContact) {
        this.returnContact = returnContact;
    }

    public String getReturnPhone() {
        return returnPhone;
    }

    public void setReturnPhone(String returnPhone) {
        this.returnPhone = returnPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getQiXian() {
        return qiXian;
    }

    public void setQiXian(int qiXian) {
        this.qiXian = qiXian;
    }

    public String getQiXianTitle() {
        return qiXianTitle;
    }

    public void setQiXianTitle(String qiXianTitle) {
        this.qiXianTitle = qiXianTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQudaoName() {
        return qudaoName;
    }

    public void setQudaoName(String qudaoName) {
        this.qudaoName = qudaoName;
    }

    public String getProManagerName() {
        return proManagerName;
    }

    public void setProManagerName(String proManagerName) {
        this.proManagerName = proManagerName;
    }

    public int getConfirmationStatus() {
        return confirmationStatus;
    }

    public void setConfirmationStatus(int confirmationStatus) {
        this.confirmationStatus = confirmationStatus;
    }
}
