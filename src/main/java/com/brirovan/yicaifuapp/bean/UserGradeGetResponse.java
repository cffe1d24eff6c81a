/*
 * Adds a single UserGradeGetInfo in data to BaseResponse; getData returns null until setData is
 * called.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class UserGradeGetResponse extends BaseResponse {
    private UserGradeGetInfo data;

    public UserGradeGetInfo getData() {
        return data;
    }

    public void setData(UserGradeGetInfo data) {
        this.data = data;
    }
}
