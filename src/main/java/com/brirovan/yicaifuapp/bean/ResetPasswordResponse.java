package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of a password change; only the envelope is read.
 */
public class ResetPasswordResponse extends BaseResponse {
}
