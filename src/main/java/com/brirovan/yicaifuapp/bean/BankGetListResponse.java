/*
 * Holds the saved cards as a list of BankListInfo in data, beside the BaseResponse envelope fields
 * it inherits.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The user's saved bank cards.
 */
public class BankGetListResponse extends BaseResponse {
    private List<BankListInfo> data;

    public List<BankListInfo> getData() {
        return data;
    }
}
