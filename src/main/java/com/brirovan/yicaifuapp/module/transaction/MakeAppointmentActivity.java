/*
 * Collects a booking form and sends it. A new booking goes through ProductRequests.makeAppointment
 * after only the customer-name check. An edit also needs an amount and a date, and posts
 * AppointmentSave with the order id and customer type. Both paths report to onResponse, which on
 * success broadcasts the order-reload action and closes the screen.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.util.DateUtils;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.request.ProductRequests;
import com.brirovan.yicaifuapp.module.transaction.baodan.FourthOrderNewActivity;

/**
 * 预约: books a product for a customer (extras sTitle, productId), or changes a booking from the
 * order list (isModify, orderId and the booking's customerType, customerName, idcard, paycount,
 * date, remark).
 */
public class MakeAppointmentActivity extends BaseActivity implements View.OnClickListener {

    private TextView productView;
    private EditText customerNameEdit;
    private EditText idCardEdit;
    private EditText amountEdit;
    private TextView dateView;
    private EditText remarkEdit;

    /**
     * The intent values below are read once in initdata; an int extra is 0 when it is missing.
     */
    private boolean isModify;
    private int productId;
    private int orderId;
    private int customerType;

    @Override
    protected void initview() {
        setContentView(R.layout.make_appointment);
        productView = (TextView) findViewById(R.id.appointment_product);
        customerNameEdit = (EditText) findViewById(R.id.appointment_customer_name);
        idCardEdit = (EditText) findViewById(R.id.appointment_id_card);
        amountEdit = (EditText) findViewById(R.id.appointment_amount);
        dateView = (TextView) findViewById(R.id.appointment_date);
        remarkEdit = (EditText) findViewById(R.id.appointment_remark);
    }

    @Override
    protected void setListeners() {
        dateView.setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    protected void initdata() {
        Intent intent = getIntent();
        isModify = intent.getBooleanExtra("isModify", false);
        productId = intent.getIntExtra("productId", 0);
        orderId = intent.getIntExtra("orderId", 0);
        customerType = intent.getIntExtra("customerType", 0);
        productView.setText(intent.getStringExtra("sTitle"));
        // The title and the success toast both follow isModify, so one layout serves both modes.
        baseNewTitleBarView.setCenterTitle(isModify ? "修改预约" : "预约");
        if (isModify) {
            customerNameEdit.setText(intent.getStringExtra("customerName"));
            idCardEdit.setText(intent.getStringExtra("idcard"));
            // paycount arrives as an int, so an edit shows "0" when the extra is missing.
            amountEdit.setText(String.valueOf(intent.getIntExtra("paycount", 0)));
            dateView.setText(intent.getStringExtra("date"));
            remarkEdit.setText(intent.getStringExtra("remark"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appointment_date) {
            // Opens a date picker that starts today and writes the picked date into dateView; both
            // submit paths read that text.
            DateDialogUtils.showDatePicker(this, DateUtils.getCurrentCalendar(), dateView, DateUtils.getCurrentCalendar(), null, true, false);
        } else if (TextUtils.isEmpty(customerNameEdit.getText())) {
            ToastUtils.show("客户姓名不能为空");
        } else if (!isModify) {
            // A new booking sends the user's stored mobile and zeros in two numeric slots. The
            // amount and date text are sent as they are, even when empty.
            ProductRequests.makeAppointment(excuetTaskManager, this, productId, 0, customerNameEdit.getText().toString(),
                    UserPrefs.getMobile(this), amountEdit.getText().toString(), 0, dateView.getText().toString(), this);
        } else if (TextUtils.isEmpty(amountEdit.getText())) {
            ToastUtils.show("预约金额不能为空");
        } else if (TextUtils.isEmpty(dateView.getText())) {
            ToastUtils.show("预计打款日期不能为空");
        } else {
            // The response arrives tagged "make_appoint" in onResponse or onFailure on this
            // activity.
            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this,
                    "https://api.finance-app.example/api/User/AppointmentSave",
                    RequestJsonBuilder.buildPaymentRecord(this, UserPrefs.getLogin(this), productId, orderId,
                            customerNameEdit.getText().toString(), idCardEdit.getText().toString(),
                            amountEdit.getText().toString(), customerType, dateView.getText().toString()),
                    BaseResponse.class, "make_appoint", null, this));
            excuetTaskManager.start();
        }
    }

    @Override
    public void onResponse(Object response, String tag, Bundle args) {
        // Only BaseResponse results are handled; any other type is ignored.
        if (response instanceof BaseResponse) {
            BaseResponse result = (BaseResponse) response;
            if (result.isSuccess()) {
                ToastUtils.show(isModify ? "修改预约成功" : "预约成功");
                // Uses the order flow's reload action, so the open order screens refresh after a
                // booking as well.
                sendBroadcast(new Intent(FourthOrderNewActivity.RELOAD_ORDER_DETAIL_ACTION));
                finish();
            } else {
                ToastUtils.show(result.getErrMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String tag, Bundle args) {
        // Any failure shows the same toast and keeps the form open for another try.
        ToastUtils.show("预约失败");
    }
}
