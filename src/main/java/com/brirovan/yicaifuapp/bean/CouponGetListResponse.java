/*
 * Holds the coupons as a list of CouponsInfo in data, beside the BaseResponse envelope fields it
 * inherits.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.bean.CouponsInfo;

import java.util.List;

/**
 * The user's coupons.
 */
public class CouponGetListResponse extends BaseResponse {
    private List<CouponsInfo> data;

    public List<CouponsInfo> getData() {
        return data;
    }
}
