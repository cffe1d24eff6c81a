/*
 * Holds the ticker headlines as a list of GetNewsListInfo in data, beside the inherited envelope.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The home news ticker.
 */
public class GetNewsListResponse extends BaseResponse {
    private List<GetNewsListInfo> data;

    public List<GetNewsListInfo> getData() {
        return data;
    }
}
