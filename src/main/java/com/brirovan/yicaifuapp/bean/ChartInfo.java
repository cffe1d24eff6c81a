/*
 * One chart point: dwjz and hs300 as floats plus a creation time kept as text; the empty
 * constructor allows building it first and filling it through setters.
 */
package com.brirovan.yicaifuapp.bean;

public class ChartInfo {
    private float dwjz;
    private float hs300;
    private String createTime;

    public ChartInfo() {
    }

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
