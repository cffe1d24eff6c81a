package com.dravizo.module.lib.bankcard.bean;

import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * A page of bank branches matching a search.
 */
public class BankBranchResponse extends BaseResponse {
    /**
     * May be null when the response has no data field, so check before iterating.
     */
    private List<BankBranchDataBean> data;

    public List<BankBranchDataBean> getData() {
        return data;
    }
}
