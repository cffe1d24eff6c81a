/*
 * Pairs BaseResponse with one IMCloseStatusInfo in data; getData returns null until setData
 * assigns it.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class IMCloseStatusResponse extends BaseResponse{
    private IMCloseStatusInfo data;

    public IMCloseStatusInfo getData() {
        return data;
    }

    public void setData(IMCloseStatusInfo data) {
        this.data = data;
    }
}
