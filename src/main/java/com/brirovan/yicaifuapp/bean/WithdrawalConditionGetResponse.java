/*
 * Wraps a single WithdrawalConditionGet in data, returned by getData, beside the inherited
 * BaseResponse envelope.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of the withdrawal conditions query.
 */
public class WithdrawalConditionGetResponse extends BaseResponse {
    private WithdrawalConditionGet data;

    public WithdrawalConditionGet getData() {
        return data;
    }
}
