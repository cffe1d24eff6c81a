package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of the order detail query.
 */
public class UserOrderInfoGetResponse extends BaseResponse {
    /**
     * Stays null unless the reply carries data; check before showing.
     */
    private UserOrderInfoGet data;

    public UserOrderInfoGet getData() {
        return data;
    }
}
