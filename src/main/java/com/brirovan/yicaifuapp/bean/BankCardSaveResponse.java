package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of saving a bank card; only the envelope is read.
 */
public class BankCardSaveResponse extends BaseResponse {
}
