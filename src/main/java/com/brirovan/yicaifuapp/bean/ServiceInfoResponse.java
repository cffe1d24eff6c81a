/*
 * Extends BaseResponse with one String csId, which is null until set and read via getCsId.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class ServiceInfoResponse extends BaseResponse {

    private String csId;

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }
}
