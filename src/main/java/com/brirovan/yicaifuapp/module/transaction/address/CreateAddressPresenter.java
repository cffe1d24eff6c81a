/*
 * Sends three kinds of HTTP request for the address screen: save an address, delete an address,
 * and load the province and city list. Each public method builds a request, queues it on the
 * inherited presenter and runs it at once. The results come back later through callback fields.
 * For save and delete, the callbacks post a KeyValue on the default EventBus, keyed by this
 * instance's public event-name fields, so subscribers must compare against those exact strings.
 * The province and city result is passed to AddressDataLoader.importAddresses instead of being
 * posted.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.os.Bundle;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.module.address.AddressDataLoader;
import com.dravizo.library.baseconfig.module.address.bean.ProvinceCityGetListResponse;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class CreateAddressPresenter extends BaseController {
	
	private static String TAG = "CreateAddressActivityPresenter";
	
	/**
	 * The prefix carries the creation time in milliseconds, so presenters created in different
	 * milliseconds get different event keys. A subscriber holding another instance's names will
	 * not match these events. For example, a prefix of "EBK123" gives "EBK123_Get_Data_Success".
	 */
	private String eventKeyPrefix = "EBK"+ System.currentTimeMillis();
	public String getDataSuccessEvent = eventKeyPrefix+"_Get_Data_Success";
	public String getDataFailEvent = eventKeyPrefix+"_Get_Data_Fail";
	/**
	 * Each operation's event name is the base success or fail name with the operation appended,
	 * e.g. prefix + "_Get_Data_Success_Commit_Address". A key therefore starts with the generic
	 * name but never equals it.
	 */
	public String commitAddressSuccessEvent = getDataSuccessEvent+"_Commit_Address";
	public String commitAddressFailEvent = getDataFailEvent+"_Commit_Address";
	public String deleteAddressSuccessEvent = getDataSuccessEvent+"_Delete_Address";
	public String deleteAddressFailEvent = getDataFailEvent+"_Delete_Address";
	public String provinceCitySuccessEvent = getDataSuccessEvent+"_Province_City";
	public String provinceCityFailEvent = getDataFailEvent+"_Province_City";
	
	public CreateAddressPresenter(RequestContext activity) {
		super(activity);
	}

	@Override
	public void detach() {
		super.detach();
	}
	
	/**
	 * Returns right after starting execution. The outcome arrives asynchronously as
	 * commitAddressSuccessEvent or commitAddressFailEvent.
	 */
	public void commitAddress(int id ,String  name ,int province,int city,int area,String address,String postcode,String mobile,boolean  isDefault) {
		HttpRequest request = buildCommitAddressRequest(id, name, province, city, area, address, postcode, mobile, isDefault);
		presenter.addTask(request);
		presenter.execute();
		
	}

	private HttpRequest buildCommitAddressRequest(int id, String name,int province, int city, int area, String address, String postcode,String mobile, boolean isDefault) {
		// The user id is read when the request is built, so the request carries whoever is logged
		// in at the moment of the call.
		int userId = UserPrefs.getLogin(activity);
		String url = "https://api.service.example/api/User/UserAddressSave";
		RequestBuilder builder = RequestBuilder.create(url).setHeaders((Map) null)
				.addParam("userId", userId).addParam("id", id)
				.addParam("name", name).addParam("province", province)
				.addParam("city", city).addParam("area", area)
				.addParam("address", address).addParam("postcode", postcode)
				.addParam("mobile", mobile).addParam("isDefault", isDefault)
				.setCallback(commitAddressCallback).setResponseClass(BaseResponse.class);
		return builder.build();
	}
	
	/**
	 * The builders keep a reference to this callback. It is a field so that every save request
	 * shares the same handling.
	 */
	private ResponseCallback<BaseResponse> commitAddressCallback = new ResponseCallback<BaseResponse>(){

		@Override
		public void onResponse(BaseResponse response, String url, Bundle ext_Data) {
               handleCommitResponse(response, url, ext_Data);
		}

		@Override
		public void onFailure(Throwable throwable, String url, Bundle ext_Data) {
			// A transport failure forwards the original Throwable, while a rejected response posts
			// a new Exception. Subscribers therefore get a Throwable value under the fail key in
			// both cases.
			EventBus
					.getDefault().post(
							new KeyValue<String, Throwable>(commitAddressFailEvent,  throwable));
		}

		public void handleCommitResponse(BaseResponse response,String url, Bundle ext_Data){
			// A null response or one with isSuccess() false posts the fail event.
			if(response !=null && response.isSuccess()){
				// On success the value is the whole BaseResponse, so subscribers must cast
				// according to which key they received.
				EventBus.getDefault().post(
						new KeyValue<String, BaseResponse>(commitAddressSuccessEvent,  response));
			} else {
				EventBus.getDefault().post(
						new KeyValue<String, Throwable>(commitAddressFailEvent,  new Exception("Address save failed")));
			}                            
		}
	};
	
	public void deleteAddress(int id ,int orderId) {
		HttpRequest request = buildDeleteAddressRequest(id,orderId);
		presenter.addTask(request);
		presenter.execute();
		
	}

	/**
	 * A non-positive order number sends null for "orderid" instead of the number. For example, 0
	 * or -3 give null, while 12 gives 12.
	 */
	private HttpRequest buildDeleteAddressRequest(int id,int orderNumber) {
		int userId = UserPrefs.getLogin(activity);
		String url = "https://api.service.example/api/User/UserAddressDelete";
		RequestBuilder builder = RequestBuilder.create(url).setHeaders((Map) null)
				.addParam("userId", userId).addParam("id", id)
				.addParam("orderid",orderNumber>0?orderNumber:null)
				.setCallback(deleteAddressCallback).setResponseClass(BaseResponse.class);
		return builder.build();
	}
	
	private ResponseCallback<BaseResponse> deleteAddressCallback = new ResponseCallback<BaseResponse>(){

		@Override
		public void onResponse(BaseResponse response, String url, Bundle ext_Data) {
               handleDeleteResponse(response, url, ext_Data);
		}

		@Override
		public void onFailure(Throwable throwable, String url, Bundle ext_Data) {
			 EventBus
					.getDefault().post(
							new KeyValue<String, Throwable>(deleteAddressFailEvent,  throwable));
		}

		public void handleDeleteResponse(BaseResponse response,String url, Bundle ext_Data){
			if(response !=null && response.isSuccess()){
				EventBus.getDefault().post(
						new KeyValue<String, BaseResponse>(deleteAddressSuccessEvent,  response));
			} else {
				EventBus.getDefault().post(
						new KeyValue<String, Throwable>(deleteAddressFailEvent,  new Exception("Address delete failed")));
			}
		}
	};
	
	public void loadProvinceCity() {
		HttpRequest request = buildProvinceCityRequest();
		presenter.addTask(request);
		presenter.execute();
	}
	
	/**
	 * Unlike the save and delete requests, this one carries no user id, no parameters and no
	 * explicit headers.
	 */
	private HttpRequest buildProvinceCityRequest() {
		String url = "https://api.service.example/api/Common/ProvinceCityGetList";
		RequestBuilder builder = RequestBuilder.create(url)
		         .setCallback(provinceCityCallback).setResponseClass(ProvinceCityGetListResponse.class);
		return builder.build();
	}
	
	private ResponseCallback<ProvinceCityGetListResponse> provinceCityCallback = new ResponseCallback<ProvinceCityGetListResponse>(){

		@Override
		public void onResponse(ProvinceCityGetListResponse response, String url, Bundle ext_Data) {
               handleProvinceCityResponse(response, url, ext_Data);
		}

		@Override
		public void onFailure(Throwable throwable, String url, Bundle ext_Data) {
			
		}

		// Only a non-null, successful response is imported. Otherwise nothing happens and no event
		// is posted.
		public void handleProvinceCityResponse(ProvinceCityGetListResponse response,String url, Bundle ext_Data){
			if(response !=null && response.isSuccess()){
				AddressDataLoader.importAddresses(response);
			}
		}
	};

}
