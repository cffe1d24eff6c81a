/*
 * Base response whose data field holds a BaseInfo, null until the reply supplies one.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class BaseInfoResponse extends BaseResponse{

    public BaseInfo data;

    public BaseInfo getData() {
        return data;
    }

    public void setData(BaseInfo data) {
        this.data = data;
    }
}
