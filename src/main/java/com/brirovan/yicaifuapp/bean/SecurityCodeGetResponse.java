package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of a security code request; only the envelope is read.
 */
public class SecurityCodeGetResponse extends BaseResponse {
}
