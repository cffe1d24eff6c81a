/*
 * A plain data holder for five lists of UploadFileInfo, one list per image category, each read and
 * written only through its getter and setter. Every list starts as null and keeps whatever
 * reference its setter was last given.
 */
package com.dravizo.module.lib.mycustom.bean;

import com.dravizo.library.baseconfig.bean.UploadFileInfo;

import java.util.List;

public class UploadImageInfo {
    /**
     * None of the five fields is initialised, so a getter returns null for any category whose
     * setter was never called; callers must check for null before they iterate.
     */
    private List<UploadFileInfo> actLicenseImg;
    private List<UploadFileInfo> bankCardImg;
    private List<UploadFileInfo> idBusinessLicenseImg;
    private List<UploadFileInfo> idCardImg;
    private List<UploadFileInfo> legalPersonImg;

    public List<UploadFileInfo> getActLicenseImg() {
        return actLicenseImg;
    }

    /**
     * The setter stores the caller's list reference without copying it, so later changes the
     * caller makes to that list show through the getter.
     */
    public void setActLicenseImg(List<UploadFileInfo> actLicenseImg) {
        this.actLicenseImg = actLicenseImg;
    }

    public List<UploadFileInfo> getBankCardImg() {
        return bankCardImg;
    }

    public void setBankCardImg(List<UploadFileInfo> bankCardImg) {
        this.bankCardImg = bankCardImg;
    }

    public List<UploadFileInfo> getIdBusinessLicenseImg() {
        return idBusinessLicenseImg;
    }

    public void setIdBusinessLicenseImg(List<UploadFileInfo> idBusinessLicenseImg) {
        this.idBusinessLicenseImg = idBusinessLicenseImg;
    }

    public List<UploadFileInfo> getIdCardImg() {
        return idCardImg;
    }

    public void setIdCardImg(List<UploadFileInfo> idCardImg) {
        this.idCardImg = idCardImg;
    }

    public List<UploadFileInfo> getLegalPersonImg() {
        return legalPersonImg;
    }

    public void setLegalPersonImg(List<UploadFileInfo> legalPersonImg) {
        this.legalPersonImg = legalPersonImg;
    }
}
