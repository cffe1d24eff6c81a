package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.ArrayList;

/**
 * The points (score) or experience (exp) records: the reply, and each row under data.
 */
public class PointsRecordInfo extends BaseResponse {
    private ArrayList<PointsRecordInfo> data;
    private String remark;
    /**
     * score and exp are strings, as the reply gives them.
     */
    private String score;
    /**
     * Public with no getter, so it is read directly, unlike score.
     */
    public String exp;
    private String inDate;

    public ArrayList<PointsRecordInfo> getData() {
        return data;
    }

    public String getRemark() {
        return remark;
    }

    public String getScore() {
        return score;
    }

    public String getInDate() {
        return inDate;
    }
}
