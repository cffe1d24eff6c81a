/*
 * Claims an activity reward in one of two ways: it opens a share-enabled web page, or it sends one
 * user request through the inherited controller and shows the server's answer as a toast.
 * claimReward picks the path. Both requests register this object as their callback, so onResponse
 * handles the reply to either one.
 */
package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.content.Context;
import android.os.Bundle;

import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRewardPresenter extends BaseController implements
        ResponseCallback {

	private static String TAG = "LoginFragmentPresenter";


	public ActivityRewardPresenter(RequestContext requestContext) {
		super(requestContext);
	}

	public void claimReward(Context context, String isLogin, String couponId, String Target, String Content) {
		// Target "H5" opens a page and takes precedence over the login state. Otherwise the
		// isLogin string decides between the awards call and the coupon call; with neither (a
		// login not opened from a link) nothing is claimed.
		if ("H5".equals(Target)) {
			//H5


			String url = Content;
			// Only the percent-escapes for '/', '=' and '?' are undone. For example, Content
			// "/activity%3Fid%3D5" becomes "/activity?id=5".
			url = url.replace("%2F", "/");
			url = url.replace("%3D", "=");
			url = url.replace("%3F", "?");
			// substring(1) drops the first character before the host is prefixed, so
			// "/activity?id=5" yields the host followed by "activity?id=5".
			url = "https://h5.finapp.example/" + url.substring(1, url.length());

			JSONObject shareObject = new JSONObject();
			try {
				shareObject.put("scontent", "1000元大礼包免费领，首单送双倍金币，kindle、金条0元兑！");
				shareObject.put("shareImg", "https://img.finapp.example/Upload/ad/20170308/e9d6ae5fa44a4ce89b48cdbd0da0687a_409.jpg");
				shareObject.put("shareUrl", "https://h5.finapp.example/activity/2017318");

			} catch (JSONException e) {
				// A JSONException is only printed, and the page still opens with whatever keys
				// were put before the failure.
				e.printStackTrace();
			}

			BaseJsBridgeWebViewActivity.launchWithShare(context, "318理财师狂欢节", url, false, false, 2, BaseJsBridgeWebViewActivity.class, true, true, shareObject);

		} else if ("true".equals(isLogin)) {
			//已登录
			String params = RequestJsonBuilder.buildUserIdOnly(context, UserPrefs.getLogin(context));
			// Only the stored login id is sent, and the reply comes back to onResponse.
			presenter.addRequest(RequestFactory.requestWithoutHeaders(context, "https://api.finapp.example/api/User/GetActivityAwards", params, BaseResponse.class,
					null, null, ActivityRewardPresenter.this));
			presenter.execute();

		} else if (couponId != null) {
			//未登录
			String params = RequestJsonBuilder.buildCoupon(context, UserPrefs.getLogin(context),3, "user",  Integer.parseInt(couponId));
			presenter.addRequest(RequestFactory.requestWithoutHeaders(context, "https://api.finapp.example/api/User/GetCoupon", params, BaseResponse.class, null, null, ActivityRewardPresenter.this));
			presenter.execute();

		}

	}


	@Override
	public void detach() {
		super.detach();

	}

	@Override
	public void onResponse(Object data, String url, Bundle bundle) {
		// A null reply, or one that is not a BaseResponse, is ignored. Success shows a fixed
		// message; failure shows the server's error text.
		if (data != null && data instanceof BaseResponse) {
			BaseResponse response = (BaseResponse) data;
			if (response.isSuccess()) {
				ToastUtils.show("您已经领取过该佣金券，请至我的--优惠券中查看");
			} else {
				ToastUtils.show(response.getErrMsg());
			}
		}
	}


	/**
	 * Failures of either request show nothing.
	 */
	@Override
	public void onFailure(Throwable error, String content, Bundle bundle) {

	}

}
