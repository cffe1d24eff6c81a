/*
 * Wraps one HaiWaiBaoXianDetailInfo payload in the data field, alongside whatever BaseResponse
 * carries.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class HaiWaiBaoXianDetailRespone extends BaseResponse{
    private HaiWaiBaoXianDetailInfo data;

    public HaiWaiBaoXianDetailInfo getData() {
        return data;
    }

    public void setData(HaiWaiBaoXianDetailInfo data) {
        this.data = data;
    }
}
