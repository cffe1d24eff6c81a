/*
 * Shows one order's details. start passes the order id as the int extra "id"; initdata reads it
 * into currentOrderId, and loadOrderInfo fetches the order. The fetch's callback posts the data on
 * EventBus and hands it to showOrderDetail, which fills the bound views according to customer type
 * and order status. The same currentOrderId is used by the cancel request, the order-history web
 * page and each reload. Cancelling goes through a confirm dialog and then cancelAppointment; on
 * success the screen broadcasts the reload action and finishes. ImStatusChecker's answer arrives
 * in onCloseStatus and decides whether the title-bar service entry is shown.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.OrderInfoGetResponse;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CancelAppointmentResponse;
import com.brirovan.yicaifuapp.module.chat.ChatManager;
import com.brirovan.yicaifuapp.module.mine.userfuction.CustomTypeEnum;
import com.brirovan.yicaifuapp.module.transaction.ImStatusChecker;
import com.brirovan.yicaifuapp.module.transaction.baodan.FourthOrderNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *  订单详情
 *
 * - [Required] int id 订单ID
 */

public class OrderDetailActivity extends BaseActivity implements ImStatusChecker.ImCloseCallback {
    /**
     * Stays 0 when there is no intent or no "id" extra, and the load, cancel and history requests
     * then all use 0.
     */
    private int currentOrderId; //当前订单id

    /**
     * The custom view inside titleBarItem; its inflated view is the tap target wired in
     * setListeners.
     */
    private TitleVIew.TitleItem.CustomView serviceEntryItem; //客服入口item
    /**
     * Starts hidden and is the only title-bar item; onCloseStatus changes its visibility and
     * pushes it back to the title bar, so it must already exist when that callback arrives.
     */
    private TitleVIew.TitleItem titleBarItem;

    /**
     * These fields are assigned by OrderDetailActivity_ViewBinding from the layout; each id must
     * be present with the declared view type, or binding fails.
     */
    @BindView(R.id.product_type) TextView productType;
    @BindView(R.id.product_name) TextView productName;
    @BindView(R.id.orderText) TextView orderText;
    @BindView(R.id.order_id) TextView orderId;
    @BindView(R.id.customer_name_title) TextView customerNameTitle;
    @BindView(R.id.customer_name) TextView customerName;
    @BindView(R.id.amount_title) TextView amountTitle;
    @BindView(R.id.amount) TextView amount;
    @BindView(R.id.type_layout) LinearLayout typeLayout;
    @BindView(R.id.idNum_layout) LinearLayout idNumLayout;
    @BindView(R.id.customer_type) TextView customerType;
    @BindView(R.id.card_num_title) TextView cardNumTitle;
    @BindView(R.id.card_num) TextView cardNum;
    @BindView(R.id.date_title) TextView dateTitle;
    @BindView(R.id.date_num) TextView dateNum;
    @BindView(R.id.order_date) TextView orderDate;
    @BindView(R.id.date_layout) LinearLayout dateLayout;
    @BindView(R.id.cancel_layout) LinearLayout cancel_layout;
    @BindView(R.id.btnQuXiaoYuYue) Button btnQuXiaoYuYue;
    @BindView(R.id.order_log_view) LinearLayout order_log_view;
    @BindView(R.id.log_title) TextView log_title;
    @BindView(R.id.log_content) TextView log_content;

    @BindView(R.id.contract_tips) TextView contract_tips;
    @BindView(R.id.cancel_float_btn) Button cancel_float_btn; //浮动的取消预约按钮

    /**
     * The extra key "id" and its int type must match what initdata reads with getIntExtra,
     * otherwise the screen loads order 0.
     */
    public static void start(Context context, int orderId){
        Intent intent = new Intent();
        intent.putExtra("id", orderId);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the title bar before setContentView and registers refreshReceiver, which onDestroy
     * unregisters again.
     */
    @Override
    protected void initview() {
        baseNewTitleBarView.setCenterTitle("订单详情");

        serviceEntryItem = new TitleVIew.TitleItem.CustomView();
        serviceEntryItem.view = inflate(R.layout.im_count_view);
        titleBarItem = new TitleVIew.TitleItem();
        titleBarItem.visibility = View.GONE;
        titleBarItem.customView = serviceEntryItem;
        List<TitleVIew.TitleItem> titleBarRequest = new ArrayList<TitleVIew.TitleItem>();
        titleBarRequest.add(titleBarItem);
        baseNewTitleBarView.setItems(titleBarRequest);

        setContentView(R.layout.order_detail_layout);

        IntentFilter filter = new IntentFilter();
        filter.addAction(FourthOrderNewActivity.RELOAD_ORDER_DETAIL_ACTION);
        // The receiver reloads the order whenever the reload action is broadcast, including the
        // broadcast this screen sends itself after a successful cancel.
        // Only the app's own broadcasts reach it (targetSdk 34 requires the export flag).
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(refreshReceiver, filter);
        }
    }

    /**
     * Asks for the IM close status before loading the order; the answer comes back later through
     * onCloseStatus.
     */
    @Override
    protected void initdata() {
        new ImStatusChecker(context, this).requestCloseStatus();

        Intent intent = getIntent();
        if (intent != null){
            currentOrderId = intent.getIntExtra("id", 0);
        }

        loadOrderInfo();
    }

    /**
     * Both cancel buttons open the same confirm dialog; showOrderDetail decides by status which of
     * them is visible.
     */
    @Override
    protected void setListeners() {
        serviceEntryItem.view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChatManager.startIMServiceList(context);
            }
        });

        btnQuXiaoYuYue.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showCancelConfirmDialog();
            }
        });

        cancel_float_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showCancelConfirmDialog();
            }
        });

        order_log_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The int order id fills the %s path segment, e.g. id 42 puts 42 between the order
                // and history segments.
                String url = String.format("https://h5.finance.example/app/order/%s/history", currentOrderId);
                BaseJsBridgeWebViewActivity.launch(context, "订单跟踪", url);
            }
        });
    }

    /**
     * 加载订单信息
     */
    private void loadOrderInfo(){
        Map<String, String> header = new HashMap<String, String>();
        // Only the order-info request sends this version header; the cancel request sends an empty
        // header map.
        header.put("accept-version", "2.0.0");
        HttpRequest task = RequestBuilder.create("https://api4app.finance.example/api/Trade/UserOrderInfoGet")
                .setHeaders(header)
                .addParam("userId", UserPrefs.getLogin(context))
                .addParam("userMobile", UserPrefs.getMobile(context))
                .addParam("id", currentOrderId) //订单id
                .setCallback(orderInfoCallback)
                .setResponseClass(OrderInfoGetResponse.class)
                .build();
        // The task is queued and then run; its result arrives in orderInfoCallback.
        excuetTaskManager.addTask(task);
        excuetTaskManager.execute();
    }

    /**
     * Failures do nothing here, so the views keep whatever they showed before.
     */
    ResponseCallback<OrderInfoGetResponse> orderInfoCallback = new ResponseCallback<OrderInfoGetResponse>() {
        @Override
        public void onResponse(OrderInfoGetResponse obj, String msg, Bundle params) {
            handleOrderInfo(obj,msg,params);
        }


        @Override
        public void onFailure(Throwable error, String msg, Bundle params) {

        }

        // Returns without changes on a null, unsuccessful or data-less response; otherwise it
        // posts the data under the key "orderOtherInfo" for EventBus subscribers and then renders
        // it.
        public void handleOrderInfo(OrderInfoGetResponse response, String msg, Bundle params){
            if (response == null
                    || !response.isSuccess()
                    || response.getData() == null){
                return;
            }

            OrderInfoGetResponse.DataBean data = response.getData();
            if (data != null){
                EventBus.getDefault().post(new KeyValue<String, OrderInfoGetResponse.DataBean>("orderOtherInfo", data));
                showOrderDetail(data);
            }else {
                ToastUtils.show(response.getErrMsg());
            }
        }
    };

    /**
     * A transport failure shows the failure toast; a null or unsuccessful response does nothing
     * and the screen stays open.
     */
    ResponseCallback<CancelAppointmentResponse> cancelAppointmentCallback = new ResponseCallback<CancelAppointmentResponse>() {
        @Override
        public void onResponse(CancelAppointmentResponse obj, String msg, Bundle params) {
            handleCancelResult(obj, msg, params);
        }

        @Override
        public void onFailure(Throwable error, String msg, Bundle params) {
            ToastUtils.show("预约取消失败");
        }

        public void handleCancelResult(CancelAppointmentResponse response, String msg, Bundle params){
            if (response != null && response.isIsSuccess()){
                // The reload action is broadcast before finish, so screens listening for it can
                // refresh this order.
                sendBroadcast(new Intent(FourthOrderNewActivity.RELOAD_ORDER_DETAIL_ACTION));
                ToastUtils.show("预约取消成功");
                finish();
            }
        }
    };

    /**
     * 显示订单详情
     */
    private void showOrderDetail(OrderInfoGetResponse.DataBean dataBean) {
        ProductTypeBinder.bindStyle(dataBean.getProductTypeId(), productType);
        productName.setText(StringUtils.nullToEmpty(dataBean.getProName()));
        orderId.setText(StringUtils.toText(dataBean.getOrderId()));
        // Unlike leadingDate, this substring needs createTime to be at least 10 characters long;
        // it shows only the first 10.
        String strOrderDate = StringUtils.nullToEmpty(dataBean.getCreateTime()).substring(0,10);
        orderDate.setText(strOrderDate);

        int customerTypeId = dataBean.getCustomerType();
        // Any other customer type leaves these titles and the type text as the layout or an
        // earlier render set them.
        if (customerTypeId == CustomTypeEnum.CUSTOM_PEOPLE.getValue()) {
            //个人
            customerNameTitle.setText("客户名称：");
            customerType.setText("个人");
            cardNumTitle.setText("身份证号：");
        }else if(customerTypeId == CustomTypeEnum.CUSTOM_GROUP.getValue()) {
            //机构
            customerNameTitle.setText("机构名称：");
            customerType.setText("机构");
            cardNumTitle.setText("营业执照编号：");
        }
        int appStatus = dataBean.getAppStatus();
        customerName.setText(StringUtils.nullToEmpty(dataBean.getCustomName()));
        // The price is followed by the unit 万 before nullToEmpty, so the text is never empty.
        amount.setText(StringUtils.nullToEmpty(dataBean.getPrice()+"万"));
        // A null id card is formatted as an empty string.
        cardNum.setText(StringUtils.formatCardNumber(StringUtils.nullToEmpty(dataBean.getIdCard())));

        // Stays null for an unknown or unhandled status, which leaves dateNum empty.
        String strDateNum = null;
        // When fromValue returns null the switch is skipped, and only the common fields and the
        // log line are updated.
        OrderStatusTypeEnum statusTypeEnum = OrderStatusTypeEnum.fromValue(appStatus);
        if (statusTypeEnum != null) {
            switch (statusTypeEnum) {
                case ORDER_STATUS_YUYUEZHONG:
                case ORDER_STATUS_DAIBAODAN:
                        // The two pending statuses share the date row and titles and hide the type
                        // and id rows. They differ only in the cancel control: the booked status
                        // shows the tips and the inline cancel layout, the other shows the
                        // floating button.
                        if (statusTypeEnum == OrderStatusTypeEnum.ORDER_STATUS_YUYUEZHONG) {
                            contract_tips.setVisibility(View.VISIBLE);
                            cancel_layout.setVisibility(View.VISIBLE);
                        }else {
                            cancel_float_btn.setVisibility(View.VISIBLE);
                        }
                        dateLayout.setVisibility(View.VISIBLE);
                        dateTitle.setText("预计打款日期：");
                        amountTitle.setText("预约金额：");
                        customerNameTitle.setText("客户名称：");
                        typeLayout.setVisibility(View.GONE);
                        idNumLayout.setVisibility(View.GONE);
                        // Booked and waiting-for-policy orders show the expected payment date.
                        // A missing or short value is shown as it is.
                        strDateNum = leadingDate(dataBean.getAppointmentPayTime());
                    break;
                case ORDER_STATUS_DAISHENHE:
                case ORDER_STATUS_BAODANCHENGGONG:
                case ORDER_STATUS_DAIJIEYONG:
                case ORDER_STATUS_JIEYONGCHENGGONG:
                    // Later-stage statuses show the actual payment date from orderDate and keep
                    // the customer type and id rows visible.
                    dateLayout.setVisibility(View.VISIBLE);
                    dateTitle.setText("打款日期：");
                    amountTitle.setText("成交金额：");
                    strDateNum = leadingDate(dataBean.getOrderDate());
                    break;
                case ORDER_STATUS_SHIBAIDINGDAN:
                    // Failed orders hide the date row, but strDateNum is still set on the hidden
                    // dateNum.
                    dateLayout.setVisibility(View.GONE);
                    amountTitle.setText("预约金额：");
                    strDateNum = leadingDate(dataBean.getAppointmentPayTime());
                    break;
                 default:
                     break;
            }
        }

        dateNum.setText(strDateNum);
        // The status name and the last change time are joined with one space.
        log_title.setText(dataBean.getStatusName() + " " + dataBean.getLastChangeTime());
        log_content.setText(dataBean.getStatusDesc());

    }

    /**
     * Returns the first 10 characters of longer values and anything else unchanged, with null
     * turned into empty. E.g. a 19-character timestamp gives its first 10 characters, and an
     * 8-character value comes back as it is.
     */
    private static String leadingDate(String time) {
        String text = StringUtils.nullToEmpty(time);
        return text.length() > 10 ? text.substring(0, 10) : text;
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads with the current currentOrderId, so a refresh always refers to the order
            // this screen opened.
            if (intent.getAction().equals(FourthOrderNewActivity.RELOAD_ORDER_DETAIL_ACTION)){
                loadOrderInfo();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initview, so no reload runs after the screen is destroyed.
        context.unregisterReceiver(refreshReceiver);
    }

    /************************************客服入口相关方法begin**********************************/
    @Override
    public void onCloseStatus(boolean isClose) {
        // true hides the service entry and false shows it; updateItem pushes the changed
        // visibility to the title bar.
        if (isClose){
            titleBarItem.visibility = View.GONE;
        }else {
            titleBarItem.visibility = View.VISIBLE;
        }

        baseNewTitleBarView.updateItem(titleBarItem);
    }
    /************************************客服入口相关方法end**********************************/

    /***************************取消预约相关begin***************************/
    /**
     * 取消预约
     */
    public void cancelAppointment(){
        // Sends the same user fields and order id as the load request; the result arrives in
        // cancelAppointmentCallback.
        HashMap<String, String> header = new HashMap<String, String>();
        HttpRequest task = RequestBuilder.create("https://api4app.finance.example/api/User/AppointmentCancel")
                .setHeaders(header)
                .addParam("userId", UserPrefs.getLogin(context))
                .addParam("userMobile", UserPrefs.getMobile(context))
                .addParam("id", currentOrderId) //订单id
                .setCallback(cancelAppointmentCallback)
                .setResponseClass(CancelAppointmentResponse.class)
                .build();
        excuetTaskManager.addTask(task);
        excuetTaskManager.execute();
    }

    /**
     * 显示取消确认Dialog
     */
    private void showCancelConfirmDialog(){
        String leftText = "否";
        String rightText = "是";
        // The final argument true is passed on to DateDialogUtils as is. Only the right button ("是")
        // starts the cancel.
        DateDialogUtils.showDualButtonDialog(OrderDetailActivity.this, "确认取消预约吗？", leftText, rightText, "", new ConfirmDialog.ButtonClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The left button only reports the click; nothing is requested.
                VdsAgent.onClick(this, view);
                //点击否,不做操作
            }
        }, new ConfirmDialog.ButtonClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //点击是,调用取消预约接口
                cancelAppointment();
            }
        }, true);
    }
    /***************************取消预约相关end***************************/
}
