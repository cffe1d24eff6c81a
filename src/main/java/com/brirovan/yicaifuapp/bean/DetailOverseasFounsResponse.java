/*
 * Wraps one DetailOverseasFoundsInfo as the data payload of a BaseResponse; only that field and
 * its accessors are added.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class DetailOverseasFounsResponse extends BaseResponse {

    private DetailOverseasFoundsInfo data;

    public DetailOverseasFoundsInfo getData() {
        return data;
    }

    public void setData(DetailOverseasFoundsInfo data) {
        this.data = data;
    }
    
}
