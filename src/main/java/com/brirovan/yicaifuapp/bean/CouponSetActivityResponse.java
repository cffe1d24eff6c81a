package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of binding a coupon to an activity; only the envelope is read.
 */
public class CouponSetActivityResponse extends BaseResponse {
}
