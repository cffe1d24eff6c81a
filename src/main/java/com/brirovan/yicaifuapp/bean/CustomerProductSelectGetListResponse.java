package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The products a customer can be ordered into.
 */
public class CustomerProductSelectGetListResponse extends BaseResponse {
    /**
     * Null unless the reply carries data; check before listing.
     */
    private List<CommitOrderProductInfo> data;

    public List<CommitOrderProductInfo> getData() {
        return data;
    }
}
