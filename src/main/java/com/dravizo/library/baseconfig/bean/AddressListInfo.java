/*
 * Adds the user's address list, under data, to the BaseResponse envelope.
 */
package com.dravizo.library.baseconfig.bean;

import java.util.List;

/**
 * The user's addresses.
 */
public class AddressListInfo extends BaseResponse {
    private List<AddressInfo> data;

    public List<AddressInfo> getData() {
        return data;
    }
}
