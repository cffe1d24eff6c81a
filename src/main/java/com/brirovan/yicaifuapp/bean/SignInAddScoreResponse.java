/*
 * Extends BaseResponse with one SignInAddScoreInfo as data, stored and returned by reference and
 * null until set.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class  SignInAddScoreResponse extends BaseResponse {

    private SignInAddScoreInfo data ;

    public SignInAddScoreInfo getData() {
        return data;
    }

    public void setData(SignInAddScoreInfo data) {
        this.data = data;
    }
}
