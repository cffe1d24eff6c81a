/*
 * Wraps one DetailPevcInfo as the data payload of a BaseResponse; only that field and its
 * accessors are added.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class DetailPevcResponse extends BaseResponse {
    private DetailPevcInfo data;

    public DetailPevcInfo getData() {
        return data;
    }

    public void setData(DetailPevcInfo data) {
        this.data = data;
    }
}
