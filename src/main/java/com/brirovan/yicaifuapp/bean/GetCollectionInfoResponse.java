/*
 * Carries a success flag and an integer data value as its own fields, without extending
 * BaseResponse.
 */
package com.brirovan.yicaifuapp.bean;

public class GetCollectionInfoResponse {

	public boolean isSuccess;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

	public int data;
}
