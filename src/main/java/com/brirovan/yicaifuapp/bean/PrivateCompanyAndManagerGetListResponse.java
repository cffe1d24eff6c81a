/*
 * Wraps one PrivateCompanyAndManagerInfo in data; the field is public, so it can be read without
 * getData.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**获取私募信息响应类*/
public class PrivateCompanyAndManagerGetListResponse extends BaseResponse{
    public PrivateCompanyAndManagerInfo data;

    public PrivateCompanyAndManagerInfo getData() {
        return data;
    }

    public void setData(PrivateCompanyAndManagerInfo data) {
        this.data = data;
    }
}
