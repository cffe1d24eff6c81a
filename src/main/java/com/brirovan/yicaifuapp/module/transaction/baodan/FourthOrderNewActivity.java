/*
 * Final step of the order flow. The order data arrives through the event bus, and the address and
 * commission card come from the embedded settings view as keyed events. Confirm checks that all
 * three are present and hands them to the presenter. On success it broadcasts the reload action,
 * closes every registered flow step and returns RESULT_OK.
 */
package com.brirovan.yicaifuapp.module.transaction.baodan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.bean.OrderInfoGetResponse;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.TransactionEventHub;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingAddressFragment;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingBankCardFragment;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingDelegate;

/**
 * 我要报单第四步: the delivery address and the commission card, then the order is submitted; on
 * success the order list and detail reload (RELOAD_ORDER_DETAIL_ACTION) and the flow closes.
 */
public class FourthOrderNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This action string is shared with MakeAppointmentActivity; any receiver must match this
     * exact value.
     */
    public static final String RELOAD_ORDER_DETAIL_ACTION = "com.brirovan.yicaifuapp.RELOAD_ORDER_DETAIL";

    /**
     * Created with the activity; its view is built in initview and released in onDestroy.
     */
    private final TrancationSettingDelegate settingsView = new TrancationSettingDelegate();
    private FourthOrderNewActivityPresenter presenter;
    private OrderInfoGetResponse.DataBean orderInfo;
    private AddressInfo address;
    private BankListInfo bankCard;
    private boolean isModify;

    @Override
    protected void initview() {
        setContentView(R.layout.fourth_order);
        // The session tag and the flags select an address section in mode 1 and a bank-card
        // section; the settings view is added to the fourth_order_settings container.
        TrancationSettingDelegate.TrancationSettingParams params = new TrancationSettingDelegate.TrancationSettingParams();
        params.sessionTag = "FourthOrderNewActivity";
        params.showAddress = true;
        params.showBankCard = true;
        params.addressMode = 1;
        ((ViewGroup) findViewById(R.id.fourth_order_settings)).addView(settingsView.createView(context, params));
        presenter = new FourthOrderNewActivityPresenter(this);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    protected void initdata() {
        isModify = getIntent().getBooleanExtra("isModify", false);
        baseNewTitleBarView.setCenterTitle(isModify ? "修改报单(4/4)" : "我要报单(4/4)");
    }

    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        // Only the first order-data value is kept; later ones are ignored.
        if (orderInfo == null && valueHolder.value instanceof OrderInfoGetResponse.DataBean) {
            orderInfo = (OrderInfoGetResponse.DataBean) valueHolder.value;
        }
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
        // The two select actions are told apart by key. Each new selection replaces the earlier
        // one.
        if (TrancationSettingAddressFragment.SELECT_VALUE_ACTION.equals(keyValue.key)) {
            address = (AddressInfo) keyValue.value;
        } else if (TrancationSettingBankCardFragment.SELECT_VALUE_ACTION.equals(keyValue.key)) {
            bankCard = (BankListInfo) keyValue.value;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the order data arrives do nothing, not even a toast.
        if (orderInfo == null) {
            return;
        }
        if (address == null) {
            ToastUtils.show("请选择收货地址");
        } else if (bankCard == null) {
            ToastUtils.show("请选择结佣账户");
        } else {
            presenter.submitOrder(orderInfo, address, bankCard, this);
        }
    }

    @Override
    public void onResponse(Object response, String url, Bundle args) {
        if (response instanceof BaseResponse) {
            BaseResponse result = (BaseResponse) response;
            if (result.isSuccess()) {
                sendBroadcast(new Intent(RELOAD_ORDER_DETAIL_ACTION));
                ToastUtils.show(isModify ? "修改报单成功" : "报单成功");
                // Closes the earlier registered steps before this one finishes; finishAll skips
                // any activity that is already finishing.
                TransactionEventHub.getInstance().finishAll();
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(result.getErrMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String url, Bundle args) {
        ToastUtils.show("提交失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The settings view is released after the base teardown.
        settingsView.release();
    }
}
