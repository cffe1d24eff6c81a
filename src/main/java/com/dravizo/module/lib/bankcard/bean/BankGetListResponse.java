package com.dravizo.module.lib.bankcard.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The bank names the picker offers.
 */
public class BankGetListResponse extends BaseResponse {
    /**
     * The names in response order; may be null when absent.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
