package com.brirovan.yicaifuapp.module.transaction.settings;

import android.os.Bundle;

import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.bean.AddressListInfo;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.bean.BankGetListResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the user's delivery addresses and commission bank cards. The lists go out on EventBus:
 * KeyValue TrancationSettingAddressFragment.REFRESH_UI_ACTION with the AddressListInfo, and
 * TrancationSettingBankCardFragment.REFRESH_UI_ACTION with the BankGetListResponse.
 */
public class TrancationSettingPresenter extends BaseController {

    /**
     * Needs a BaseActivity, which the fragments pass as baseActivity.
     */
    public TrancationSettingPresenter(BaseActivity activity) {
        super(activity);
    }

    /** The addresses, the one bound to the order (when orderId > 0) first. */
    public void loadAddressList(int orderId) {
        // When orderId is 0 or less, orderid is sent as null rather than as 0.
        presenter.addRequest(RequestBuilder.create("https://api.service.example/api/User/UserAddressGetList")
                .addParam("userId", UserPrefs.getLogin(activity))
                .addParam("orderid", orderId > 0 ? orderId : null)
                .setCallback(new ListCallback(TrancationSettingAddressFragment.REFRESH_UI_ACTION))
                .setResponseClass(AddressListInfo.class)
                .build());
        // Each load starts its own request. Calling it again, as on a pull refresh, sends another
        // request.
        presenter.start();
    }

    public void loadBankCardList() {
        presenter.addRequest(RequestBuilder.create("https://api.service.example/api/User/BankCardGetList")
                .addParam("userId", UserPrefs.getLogin(activity))
                .setCallback(new ListCallback(TrancationSettingBankCardFragment.REFRESH_UI_ACTION))
                .setResponseClass(BankGetListResponse.class)
                .build());
        presenter.start();
    }

    /** Posts a successful list under its key; a failed one as null, so the list shows empty. */
    private static class ListCallback implements ResponseCallback<Object> {
        private final String key;

        ListCallback(String key) {
            this.key = key;
        }

        @Override
        public void onResponse(Object response, String url, Bundle args) {
            // A response that is not a BaseResponse, or whose isSuccess() is false, is posted as
            // null, the same as a network failure.
            boolean success = response instanceof BaseResponse && ((BaseResponse) response).isSuccess();
            EventBus.getDefault().post(new KeyValue<>(key, success ? response : null));
        }

        @Override
        public void onFailure(Throwable error, String url, Bundle args) {
            EventBus.getDefault().post(new KeyValue<>(key, null));
        }
    }
}
