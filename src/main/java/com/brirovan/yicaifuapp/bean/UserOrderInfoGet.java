/*
 * Every value arrives ready for display: the price comes as the string priceStr and the date as
 * orderDate text, so nothing here formats or parses them; filesList holds the attached files.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.UploadFileList;

/**
 * A submitted order as its detail screen shows it.
 */
public class UserOrderInfoGet {
    private String proName;
    private String customName;
    private String priceStr;
    private String orderDate;
    private String notes;
    private UploadFileList filesList;

    public String getProName() {
        return proName;
    }

    public String getCustomName() {
        return customName;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getNotes() {
        return notes;
    }

    public UploadFileList getFilesList() {
        return filesList;
    }
}
