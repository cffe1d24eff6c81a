/*
 * As in CashHistoryInfo, one class plays both roles: the outer reply exposes the good through
 * getData, and that inner object supplies type, count, activityStatus, content and point.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Detail of a points-mall good: the reply, and the good itself under data.
 */
public class MarketDetailInfo extends BaseResponse {
    private MarketDetailInfo data;
    private String type;
    private int count;
    private String activityStatus;
    private String content;
    private int point;

    public MarketDetailInfo getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getContent() {
        return content;
    }

    public int getPoint() {
        return point;
    }
}
