/*
 * Wraps a single CommissionInfo in data, returned by getData, alongside the inherited BaseResponse
 * envelope fields.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of the commission query.
 */
public class CommissionInfoResponse extends BaseResponse {
    private CommissionInfo data;

    public CommissionInfo getData() {
        return data;
    }
}
