package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of the points-exchange check; only the envelope is read.
 */
public class CheckExchangeInfo extends BaseResponse {
}
