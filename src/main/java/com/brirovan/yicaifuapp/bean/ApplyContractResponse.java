/*
 * Reply to ProductRequests.applyContract, adding the created contract's id to the base response
 * fields.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class ApplyContractResponse extends BaseResponse {
    private int contractId;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }
}
