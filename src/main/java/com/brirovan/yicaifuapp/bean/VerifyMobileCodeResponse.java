package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of checking a mobile security code; only the envelope is read.
 */
public class VerifyMobileCodeResponse extends BaseResponse {
}
