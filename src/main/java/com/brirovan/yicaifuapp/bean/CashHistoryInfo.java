/*
 * One class serves both levels of the reply: the outer object uses data and the inherited
 * envelope, and each element of data uses title, remark, amount and createTime.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The withdrawal history: the reply, and each of its rows under data.
 */
public class CashHistoryInfo extends BaseResponse {
    private List<CashHistoryInfo> data;
    private String title;
    private String remark;
    private int amount;
    private String createTime;

    public List<CashHistoryInfo> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
