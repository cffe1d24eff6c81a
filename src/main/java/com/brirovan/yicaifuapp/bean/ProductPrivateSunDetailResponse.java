/*
 * Extends BaseResponse and implements Serializable to carry one ProductPrivateSunDetailInfo as
 * data, exposed both as a public field and through getData/setData.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.io.Serializable;

public class ProductPrivateSunDetailResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public ProductPrivateSunDetailInfo data;

    public ProductPrivateSunDetailInfo getData() {
        return data;
    }

    public void setData(ProductPrivateSunDetailInfo data) {
        this.data = data;
    }
}
