/*
 * Base response whose data field holds one DataStatInfo, null until the reply supplies one.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class DataStatInfoResponse extends BaseResponse {

    public DataStatInfo data;

    public DataStatInfo getData() {
        return data;
    }

    public void setData(DataStatInfo data) {
        this.data = data;
    }
}
