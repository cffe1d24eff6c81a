package com.dravizo.library.baseconfig.module.address.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * The provinces, cities and counties, in one list each.
 */
public class ProvinceCityGetListResponse extends BaseResponse {
    /**
     * No setter: only parsing fills it, and it stays null when the response has no data.
     */
    private ProvinceCityListInfo data;

    public ProvinceCityListInfo getData() {
        return data;
    }
}
