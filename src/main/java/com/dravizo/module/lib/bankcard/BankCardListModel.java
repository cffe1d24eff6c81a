/*
 * Fetches the list of bank names over HTTP and posts the result on the default EventBus under keys
 * unique to this instance's creation millisecond. The request carries no paging or filter
 * parameters. Success posts the whole response. Failure posts a Boolean, which is true only for a
 * successful but empty list.
 */
package com.dravizo.module.lib.bankcard;

import android.os.Bundle;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.module.lib.bankcard.bean.BankGetListResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardListModel extends BaseController {

  private ResponseCallback<BankGetListResponse> responseCallback =
      new ResponseCallback<BankGetListResponse>() {// 获取银行名称列表回调

        @Override public void onResponse(BankGetListResponse response, String msg, Bundle extra) {
          handleResponse(response, msg, extra);
        }

        public void handleResponse(BankGetListResponse response, String msg, Bundle extra) {
          // false covers a null response, an unsuccessful response, and, in onFailure, a transport
          // error.
          if (response == null || !response.isSuccess()) {
            EventBus.getDefault().post(new KeyValue(cardListFailKey, false));
          } else {
            List<String> list = response.getData();
            // A null or empty name list is reported as an empty result, not as an error.
            if (list == null || list.size() <= 0) {
              EventBus.getDefault().post(new KeyValue(cardListFailKey, true));
              return;
            }
            EventBus.getDefault().post(new KeyValue(cardListSuccessKey, response));
          }
        }

        @Override public void onFailure(Throwable error, String msg, Bundle extra) {
          EventBus.getDefault().post(new KeyValue(cardListFailKey, false));
        }
      };
  /**
   * Built once per instance, so each model listens for its own keys even when several models
   * exist.
   */
  private String keyPrefix = "EBK" + System.currentTimeMillis();

  public String loadSuccessKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS";
  public String loadFailKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL";
  public String cardListSuccessKey = loadSuccessKey + "_BANK_CARD_LIST";// 获取银行卡列表成功
  public String cardListFailKey = loadFailKey + "_BANK_CARD_LIST";// 获取银行卡列表失败

  public BankCardListModel(RequestContext context) {
    super(context);
  }

  /**
   * Adds the request to the presenter's queue and runs it straight away. The answer arrives only
   * through the callback above.
   */
  public void requestBankCardList() {
    HttpRequest request = RequestBuilder.create("https://api.example/bank/name")
        .addParam("apiVersion", "1.0.0")
        .setResponseClass(BankGetListResponse.class)
        .setCallback(responseCallback)
        .build();
    presenter.addRequest(request);
    presenter.execute();
  }

  @Override public void detach() {
    super.detach();
  }
}
