/*
 * Wraps a single CheckUpdateInfo in data, returned by getData, beside the inherited BaseResponse
 * envelope.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of the version check.
 */
public class CheckUpdateResponse extends BaseResponse {
    private CheckUpdateInfo data;

    public CheckUpdateInfo getData() {
        return data;
    }
}
