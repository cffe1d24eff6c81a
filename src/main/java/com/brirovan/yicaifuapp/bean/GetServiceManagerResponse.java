/*
 * Wraps one GetServiceManagerInfo as the data payload of a BaseResponse; only that field and its
 * accessors are added.
 */
package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

public class GetServiceManagerResponse extends BaseResponse {

	private GetServiceManagerInfo data;

	public GetServiceManagerInfo getData() {
		return data;
	}

	public void setData(GetServiceManagerInfo data) {
		this.data = data;
	}
	
}
