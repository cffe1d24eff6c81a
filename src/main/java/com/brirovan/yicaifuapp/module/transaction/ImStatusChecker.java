/*
 * Asks the server whether the chat customer-service channel is closed and hands the answer to an
 * ImCloseCallback. requestCloseStatus queues one request with an empty JSON body and registers
 * this object as its ResponseCallback. The reply is parsed as IMCloseStatusResponse. onResponse
 * then either passes the isClose flag to the callback or shows the server's error message as a
 * toast.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.content.Context;
import android.os.Bundle;

import com.common.task.ResponseCallback;
import com.common.task.TaskManager;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.brirovan.yicaifuapp.bean.IMCloseStatusInfo;
import com.brirovan.yicaifuapp.bean.IMCloseStatusResponse;

/**
 * Description 聊天客服是否关闭请求实现
 */
public class ImStatusChecker implements ResponseCallback{

	private Context context;
	private TaskManager requestTask;
	private ImCloseCallback callback;
	
	public ImStatusChecker(Context context, ImCloseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Description 请求客服关闭状态
	 */
	public void requestCloseStatus() {
		// A new TaskManager is built on every call, so repeated calls each run their own request
		// and the field keeps only the latest one.
		requestTask = ControlFactory.createDefault();
		requestTask.addTask(RequestFactory.requestWithoutHeaders(context, "https://api.example/api/im/getIMStatus",
				RequestJsonBuilder.emptyJsonObject(context), IMCloseStatusResponse.class, null, null, this));
		requestTask.execute();
	}

	@Override
	public void onResponse(Object object, String url, Bundle savedInstanceState) {
		IMCloseStatusResponse response = null;
		if(object != null && object instanceof IMCloseStatusResponse) {
			response = (IMCloseStatusResponse) object;
			if(response.isSuccess()) {
				IMCloseStatusInfo  data = response.getData();
				// The callback may be null; a successful reply is then parsed but nobody is told.
				if(callback != null) {
					callback.onCloseStatus(data.getIsClose());
				}
			} else {
				ToastUtils.show(response.getErrMsg());
			}
		}
	}

	/**
	 * A failed request produces neither a callback nor a toast.
	 */
	@Override
	public void onFailure(Throwable e, String url, Bundle savedInstanceState) {
		
	}
	
	public interface ImCloseCallback{
		/**
		 * Description 是否关闭聊天服务
		 * @param isClose 关闭聊天服务
		 */
		public void onCloseStatus(boolean isClose);
	}

}
