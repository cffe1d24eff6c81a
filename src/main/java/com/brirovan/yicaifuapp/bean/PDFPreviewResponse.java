/*
 * Wraps a list of PDFpreviewInfo entries in data; the list stays null until setData runs.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

public class PDFPreviewResponse extends BaseResponse {
    private List<PDFpreviewInfo> data;

    public List<PDFpreviewInfo> getData() {
        return data;
    }

    public void setData(List<PDFpreviewInfo> data) {
        this.data = data;
    }
}
