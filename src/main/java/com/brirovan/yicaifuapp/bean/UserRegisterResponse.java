package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of registration: data is the new user id; awardImgUrl the welcome gift picture.
 */
public class UserRegisterResponse extends BaseResponse {
    /**
     * An int, so 0 when the reply carries no id.
     */
    private int data;
    private String awardImgUrl;

    public int getData() {
        return data;
    }

    public String getAwardImgUrl() {
        return awardImgUrl;
    }
}
