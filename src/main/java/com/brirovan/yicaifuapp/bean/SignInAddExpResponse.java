/*
 * Extends BaseResponse with an int isLogined and a list of SignInAddExpInfo held by reference, so
 * changes to the returned list alter this response. The two default to 0 and null.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.ArrayList;

public class SignInAddExpResponse extends BaseResponse {

    private int isLogined;
    private ArrayList<SignInAddExpInfo> data;

    public int getIsLogined() {
        return isLogined;
    }

    public void setIsLogined(int isLogined) {
        this.isLogined = isLogined;
    }

    public ArrayList<SignInAddExpInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SignInAddExpInfo> data) {
        this.data = data;
    }
}
