package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

/**
 * Reply of redeeming a coupon code; only the envelope is read.
 */
public class CouponSetActivityResponse extends BaseResponse {
}
