package com.dravizo.library.baseconfig.common.view.bankcard;

import com.dravizo.library.baseconfig.bean.BankCardInfoResponse;

/**
 * Told the outcome of reading a bank card's number and bank from its picture.
 */
public interface BankCardRecognizeCallback {
    /**
     * isSuccess tells whether reading the picture worked. The response carries what was read.
     */
    void onRecognizeResult(boolean isSuccess, BankCardInfoResponse response);
}
