package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of a profile update; only the envelope is read.
 */
public class UserInfoUpdateResponse extends BaseResponse {
}
