/*
 * Wraps one ProductGetInfo in a public data field; serializing this object also writes data, while
 * BaseResponse's own fields are written only if BaseResponse is itself Serializable.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.io.Serializable;

public class ProductGetResponse extends BaseResponse implements Serializable{
    private static final long serialVersionUID = 1L;
    public ProductGetInfo data;

    public ProductGetInfo getData() {
        return data;
    }

    public void setData(ProductGetInfo data) {
        this.data = data;
    }
}
