/*
 * Sends the delete request for one bank card and reacts to the answer. deleteBankCard builds a
 * request with the logged-in user id and the card id, queues it on the inherited presenter and
 * starts it; deleteCallback then either posts a reload event and closes the activity, or shows the
 * failure toast.
 */
package com.brirovan.yicaifuapp.module.transaction.bankcard;

import android.os.Bundle;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class BankCardDetailPresenter extends BaseController {
    private static String TAG = "BankCardDetailActivityPresenter";


    public BankCardDetailPresenter(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Each call queues one new request and starts processing; calling it twice sends two deletes.
     */
    public void deleteBankCard(BankListInfo info) {
        presenter.addRequest(buildDeleteRequest(info));
        presenter.start();
    }

    private HttpRequest buildDeleteRequest(BankListInfo info) {
        // The card id comes from the card passed in, the user id from stored login preferences.
        return RequestBuilder.create("https://api.example/api/User/BankCardDelete")
                .setHeaders(null)
                .addParam("userId", UserPrefs.getLogin(activity))
                .addParam("id",info.getId())
                .setCallback(deleteCallback)
                .setResponseClass(BaseResponse.class)
                .build();
    }


    /**
     * An instance field initialized at construction, so it is already set when buildDeleteRequest
     * reads it.
     */
    ResponseCallback<BaseResponse> deleteCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse baseResponse, String url, Bundle arg) {
            // A null or unsuccessful response neither reloads the list nor closes the screen; it
            // shows the failure message.
            if (baseResponse != null
                    && baseResponse.isSuccess()) {
                // tells the bank card list to reload
                EventBus.getDefault().post(new KeyValue<>("TrancationSettingBankCardFragment_Reload_Data",null));
                // The activity is closed only after the reload event has been posted.
                activity.finish();
            } else {
                ToastUtils.show("删除失败");
            }
        }

        @Override
        public void onFailure(Throwable error, String content, Bundle arg) {
            // Transport errors get the same message as a rejected delete; nothing is retried.
            ToastUtils.show("删除失败");
        }
    };


    @Override
    public void detach() {
        // Adds nothing to the inherited detach.
        super.detach();
    }

}
