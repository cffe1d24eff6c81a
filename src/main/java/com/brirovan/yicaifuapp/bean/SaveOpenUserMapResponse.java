/*
 * Carries a BaseResponse plus one int data value, which reads 0 until setData stores one.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class SaveOpenUserMapResponse extends BaseResponse {

    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
