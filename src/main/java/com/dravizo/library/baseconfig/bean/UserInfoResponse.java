/*
 * Adds the logged-in user, as UserInfo under data, to BaseResponse.
 */
package com.dravizo.library.baseconfig.bean;

/**
 * Reply of login.
 */
public class UserInfoResponse extends BaseResponse {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
