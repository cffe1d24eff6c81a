/*
 * Holds one data point: two float values, dwjz and hs300, plus a createTime string. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or renaming
 * fields makes earlier serialized copies unreadable.
 */
package com.brirovan.yicaifuapp.bean;

import java.io.Serializable;

public class ProductNetWorthInfo implements Serializable {
    private float dwjz;
    private float hs300;
    private String createTime;

    public float getDwjz() {
        return dwjz;
    }

    public void setDwjz(float dwjz) {
        this.dwjz = dwjz;
    }

    public float getHs300() {
        return hs300;
    }

    public void setHs300(float hs300) {
        this.hs300 = hs300;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
