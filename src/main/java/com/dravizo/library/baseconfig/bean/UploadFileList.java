/*
 * Groups uploaded file records by kind into seven separate lists, each with a getter and setter
 * that store and return the list as given. No list is created by the class, so each one is null
 * until its setter runs, and callers must check for null before iterating.
 */
package com.dravizo.library.baseconfig.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an instance with Java serialization succeeds only if each list's own class and its
 * UploadFileInfo elements are serializable too; otherwise NotSerializableException is thrown.
 */
public class UploadFileList implements Serializable {
    private List<UploadFileInfo> orderPay;
    private List<UploadFileInfo> orderBankCard;
    private List<UploadFileInfo> orderIdCard;
    private List<UploadFileInfo> orderSignature;
    private List<UploadFileInfo> orderPermit;
    private List<UploadFileInfo> orderLegalPerson;
    private List<UploadFileInfo> orderBusinessLicense;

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

    public List<UploadFileInfo> getOrderSignature() {
        return orderSignature;
    }

    public void setOrderSignature(List<UploadFileInfo> orderSignature) {
        this.orderSignature = orderSignature;
    }

    public List<UploadFileInfo> getOrderPermit() {
        return orderPermit;
    }

    public void setOrderPermit(List<UploadFileInfo> orderPermit) {
        this.orderPermit = orderPermit;
    }

    public List<UploadFileInfo> getOrderLegalPerson() {
        return orderLegalPerson;
    }

    /**
     * Like the other setters, this keeps the caller's list reference, so later changes to that
     * list show up here.
     */
    public void setOrderLegalPerson(
            List<UploadFileInfo> orderLegalPerson) {
        this.orderLegalPerson = orderLegalPerson;
    }

    public List<UploadFileInfo> getOrderBusinessLicense() {
        return orderBusinessLicense;
    }

    public void setOrderBusinessLicense(
            List<UploadFileInfo> orderBusinessLicense) {
        this.orderBusinessLicense = orderBusinessLicense;
    }

}
