/*
 * Requests one page of bank branches over HTTP and reports the outcome on the default EventBus as
 * a KeyValue instead of returning it. Every key starts with a prefix built from the creation time
 * in milliseconds, so a subscriber recognises this model's events by comparing keys with this
 * instance's public fields. On success the posted value is the whole response. On failure it is a
 * Boolean.
 */
package com.dravizo.module.lib.bankcard;

import android.os.Bundle;
import android.text.TextUtils;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.module.lib.bankcard.bean.BankBranchResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankBranchModel extends BaseController {

  /**
   * The callback reads the key fields only when it runs, not when it is built, so declaring it
   * above them is fine.
   */
  private ResponseCallback<BankBranchResponse> responseCallback =
      new ResponseCallback<BankBranchResponse>() {// 获取银行分行列表回调

        @Override public void onResponse(BankBranchResponse response, String msg, Bundle extra) {
          handleResponse(response, msg, extra);
        }

        public void handleResponse(BankBranchResponse response, String msg, Bundle extra) {
          // false marks a failed request or a missing or unsuccessful response.
          if (response == null || !response.isSuccess()) {
            EventBus.getDefault().post(new KeyValue(branchFailKey, false));
          } else {
            List<BankBranchDataBean> list = response.getData();
            // A successful response with a null or empty list posts true on the fail key, so
            // listeners can tell an empty result from an error.
            if (list == null || list.size() <= 0) {
              EventBus.getDefault().post(new KeyValue(branchFailKey, true));
              return;
            }
            EventBus.getDefault().post(new KeyValue(branchSuccessKey, response));
          }
        }

        @Override public void onFailure(Throwable error, String msg, Bundle extra) {
          EventBus.getDefault().post(new KeyValue(branchFailKey, false));
        }
      };
  /**
   * The prefix is "EBK" followed by the current millis. The fail key for branches is the prefix
   * followed by "_EVENT_BUS_KEY_LOAD_FAIL_BANK_BRANCH_GET_LIST".
   */
  private String keyPrefix = "EBK" + System.currentTimeMillis();

  public String loadSuccessKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS";
  public String loadFailKey = keyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL";
  public String branchSuccessKey = loadSuccessKey + "_BANK_BRANCH_GET_LIST";// 获取银行分行列表成功
  public String branchFailKey = loadFailKey + "_BANK_BRANCH_GET_LIST";// 获取银行分行列表失败

  public BankBranchModel(RequestContext context) {
    super(context);
  }

  public void requestBankBranch(int pageIndex, int pageSize, String bank, int province, int city,
      String branchName) {
    // A null or empty branchName is sent as null rather than as an empty string.
    HttpRequest request = RequestBuilder.create("https://api.example/bank/branch")
        .addParam("apiVersion", "1.0.0")
        .addParam("pageIndex", pageIndex)
        .addParam("pageSize", pageSize)
        .addParam("bank", bank)
        .addParam("province", province)
        .addParam("city", city)
        .addParam("branchName", TextUtils.isEmpty(branchName) ? null : branchName)
        .setResponseClass(BankBranchResponse.class)
        .setCallback(responseCallback)
        .build();
    // The request is queued on the presenter and then executed immediately.
    presenter.addRequest(request);
    presenter.execute();
  }

  @Override public void detach() {
    super.detach();
  }
}
