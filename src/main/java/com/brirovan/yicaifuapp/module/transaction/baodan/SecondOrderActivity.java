/*
 * Runs the second step of filing an order: it collects the payment amount (in units of ten
 * thousand), the payment date and notes, lets the user pick a coupon, and shows a commission based
 * on the earning rate of the price tier the amount falls in. eventBusInit receives the order as a
 * sticky ValueHolder, restores its fields, and either restores the saved coupon or requests a
 * default one tagged "loadDefaultCoupon". Each amount edit re-matches the tiers and requests a new
 * default coupon. onResponse routes each coupon reply by its tag. On confirm, the values are
 * written back into the order, which is posted again for ThirdOrderActivity.
 */
package com.brirovan.yicaifuapp.module.transaction.baodan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.util.DateUtils;
import com.common.util.NetworkUtils;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.bean.CouponsInfo;
import com.dravizo.library.baseconfig.bean.OrderInfoGetResponse;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CouponGetListResponse;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemDisCouponView;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemListCouponView;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemView;
import com.brirovan.yicaifuapp.module.chat.ChatManager;
import com.brirovan.yicaifuapp.module.product.ReservationAmountView;
import com.brirovan.yicaifuapp.module.transaction.TransactionEventHub;
import com.brirovan.yicaifuapp.module.transaction.order.OrderStatusTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 我要报单第二步页面
 */
public class SecondOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 未使用优惠券列表接口
     */
    private final String IDLE_COUPON_URL = "https://service.example/api/Activity/getUserUnusedCouponListWithOrderId";
    /**
     * 底部正式服务按钮
     */
    private LinearLayout serviceLayout;
    private EditText notesEdit;
    private ScrollView scrollView;
    private Button confirmButton;
    private CommitOrderItemView playDateView;
    private ReservationAmountView amountView;
    private ViewGroup contentLayout;
    private TextView couponCountText;
    private TextView commissionMoneyText;
    private TextView orderCountText;
    private TextView commissionPercentText;
    private TextView couponUsedCountText;
    private LinearLayout commissionLayout;
    /**
     * When set, the date picker opens at this date; otherwise it opens at the current date.
     */
    Calendar selectedDate;
    // 底部优惠卷
    private ViewGroup disCouponLayout;
    private TextView disCouponNote;
    private CommitOrderItemDisCouponView disCouponView;

    /**
     * The order being filed, set only by the first matching event in eventBusInit. reloadCoupons,
     * selectCoupon and filterCoupons read it directly, so they rely on that event having arrived
     * first.
     */
    private OrderInfoGetResponse.DataBean data;
    /**
     * One-shot flag: when true, the next reloadCoupons only removes the displayed coupon rows and
     * resets the flag, instead of sending a request.
     */
    private boolean skipCouponReload = false;
    /**
     * Row containers that showCoupons adds to contentLayout, kept so reloadCoupons can remove
     * exactly those. A row is added once per coupon it holds, so a two-coupon row appears twice.
     */
    private List<RelativeLayout> couponLayouts = new ArrayList<>();
    /**
     * Mirrors the coupon stored in data through selectCoupon; null means no coupon is chosen.
     */
    private CouponsInfo selectedCoupon = null;// 当前已选优惠卷
    /**
     * Read from the launching intent; it picks the title and is forwarded to ThirdOrderActivity.
     */
    private boolean isModify;
    /**
     * While false, amount edits skip tier matching. eventBusInit clears it only around the
     * programmatic restore of the amount.
     */
    private boolean priceIsChange = true;
    /**
     * Earning-rate percentage string of the last matched tier, null until a tier matches;
     * updateCommission parses it as a float.
     */
    private String coefficient;

    /**
     * @see BaseActivity#initdata()
     */
    @Override
    protected void initdata() {
        Intent intent = getIntent();
        // A missing intent leaves isModify false, so the new-order title is shown.
        if (intent != null) {
            isModify = intent.getBooleanExtra("isModify", false);
        }
        if (!isModify) {
            baseNewTitleBarView.setCenterTitle("我要报单(2/4)");

        } else {
            baseNewTitleBarView.setCenterTitle("修改报单(2/4)");
        }

    }

    /**
     * @see BaseActivity#initview()
     */
    @Override
    protected void initview() {
        setContentView(R.layout.second_order);
        // Paired with the unregister in onDestroy.
        TransactionEventHub.getInstance().register(this);
        serviceLayout = (LinearLayout) findViewById(R.id.llService);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        playDateView = (CommitOrderItemView) findViewById(R.id.commit_order_play_date);
        amountView = (ReservationAmountView) findViewById(R.id.reservationAmountText);
        contentLayout = (ViewGroup) findViewById(R.id.content_linerLayout);
        couponCountText = (TextView) findViewById(R.id.coupon_count);
        commissionMoneyText = (TextView) findViewById(R.id.get_commission_money);
        orderCountText = (TextView) findViewById(R.id.order_count);
        commissionPercentText = (TextView) findViewById(R.id.commission_money_persent);
        couponUsedCountText = (TextView) findViewById(R.id.coupon_used_count);
        commissionLayout = (LinearLayout) findViewById(R.id.get_commission_money_layout);
        notesEdit = (EditText) findViewById(R.id.commit_notes);
        // Notes are capped at 50 characters.
        notesEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        disCouponNote = (TextView) findViewById(R.id.commit_order_dis_couponNote);
        disCouponView = (CommitOrderItemDisCouponView) findViewById(R.id.commit_order_dis_couponView);
        disCouponLayout = (ViewGroup) findViewById(R.id.commit_order_dis_relLayout);
        disCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // skipCouponReload is normally false here, so a tap clears any shown list and
                // requests the coupon list, whose reply goes through filterCoupons.
                reloadCoupons();
            }
        });

        amountView.getCountTextView().setText("打款金额（万）：");

        // Every change to the amount, including setText during restore, runs the tier matching
        // below.
        amountView.getMoneyCountText().addTextChangedListener(new AmountTextWatcher());
    }

    class AmountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Does nothing until the order has arrived, or while eventBusInit is restoring a saved
            // amount.
            if (data != null && priceIsChange) {
                List<OrderInfoGetResponse.DataBean.FxJsonByOrderPriceBean> fxJsonByOrderPriceBeanList
                        = data.getFxJsonByOrderPrice();
                if (fxJsonByOrderPriceBeanList != null && fxJsonByOrderPriceBeanList.size() != 0) {
                    if (fxJsonByOrderPriceBeanList != null &&
                            !TextUtils.isEmpty(amountView.getMoneyCountText().getText().toString())) {
                        try {
                            // Non-numeric or int-overflowing text throws NumberFormatException. So
                            // does a non-numeric tier bound inside isPriceInRange. Both land in
                            // the catch and show the invalid-input toast.
                            int priceStr = Integer.parseInt(amountView.getMoneyCountText().getText().toString());
                            for (OrderInfoGetResponse.DataBean.FxJsonByOrderPriceBean fxJsonByOrderPriceBean
                                    : fxJsonByOrderPriceBeanList) {

                                // Tiers are checked in list order and the first match wins because
                                // of the break. If no tier matches, the previous coupon and
                                // commission stay in place.
                                if (isPriceInRange(priceStr, fxJsonByOrderPriceBean)) {
                                    coefficient = fxJsonByOrderPriceBean.getEarningRate();
                                    // Resets the coupon selection and counters before the new
                                    // default arrives, so a coupon picked for the old amount is
                                    // not kept.
                                    selectedCoupon = null;
                                    selectCoupon(selectedCoupon);
                                    couponCountText.setText("还剩0张");
                                    couponUsedCountText.setText("0");
                                    // Sets the skip flag so reloadCoupons only removes shown rows;
                                    // the request below replaces the usual list request, and its
                                    // tag makes onResponse auto-select the first coupon.
                                    skipCouponReload = true;
                                    reloadCoupons(); // 只清空已展示的优惠卷列表，不重新请求

                                    excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(SecondOrderActivity.this, IDLE_COUPON_URL,
                                            RequestJsonBuilder.buildFullPriceOrder(amountView.getMoneyCountText().getText().toString(), data.getOrderId()), CouponGetListResponse.class,
                                            "loadDefaultCoupon", null, SecondOrderActivity.this));
                                    excuetTaskManager.startTasks();
                                    break;
                                }

                            }

                        } catch (Exception e) {
                            ToastUtils.show("输入不合法,请重新输入");
                        }
                    }
                } else {
                    // With no tiers configured, no commission can be computed, so the commission
                    // area is hidden.
                    commissionLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 当前输入打款金额是否在规则范围内(或报单金额 是否在产品列表的最大打款额与最小打款额 之间 )
     */
    private boolean isPriceInRange(int priceStr, OrderInfoGetResponse.DataBean.FxJsonByOrderPriceBean fxJsonByOrderPrice) {

        // Besides testing the range, this sets the commission area's visibility: it shows it first
        // and hides it on every false return. Across the caller's loop, the last tier checked
        // decides what stays visible.
        commissionLayout.setVisibility(View.VISIBLE);

        if (fxJsonByOrderPrice.getEarningRate() == null) {
            commissionLayout.setVisibility(View.GONE);
            return false;
        }
        // An earning rate of the literal "null", an empty string or "待定" cannot be used as a
        // percentage, so the tier is skipped.
        if ("null".equals(fxJsonByOrderPrice.getEarningRate()) || TextUtils.isEmpty(fxJsonByOrderPrice.getEarningRate()) || "待定".equals(fxJsonByOrderPrice.getEarningRate())) { // 返现比例无效
            commissionLayout.setVisibility(View.GONE);
            return false;
        }
        if (!(TextUtils.isEmpty(fxJsonByOrderPrice.getMinPrice())) && !(TextUtils.isEmpty(fxJsonByOrderPrice.getMaxPrice()))) { // 最大最小打款金额都不为空时
            Integer minPrice = Integer.parseInt(fxJsonByOrderPrice.getMinPrice());
            Integer maxPrice = Integer.parseInt(fxJsonByOrderPrice.getMaxPrice());
            // The minimum is inclusive and the maximum exclusive. With min 10 and max 50, an
            // amount of 10 matches and 50 does not, so 50 can fall into a following tier starting
            // at 50.
            if (priceStr >= minPrice && priceStr < maxPrice) {
                return true;
            }
        } else if ((!(TextUtils.isEmpty(fxJsonByOrderPrice.getMinPrice())) && TextUtils.isEmpty((fxJsonByOrderPrice.getMaxPrice())))) { // 只有最小打款金额
            if (priceStr >= Integer.parseInt(fxJsonByOrderPrice.getMinPrice())) {
                return true;
            }
        } else if ((TextUtils.isEmpty(fxJsonByOrderPrice.getMinPrice())) && !TextUtils.isEmpty(fxJsonByOrderPrice.getMaxPrice())) { // 只有最大打款金额
            if (priceStr < Integer.parseInt(fxJsonByOrderPrice.getMaxPrice())) {
                return true;
            }
        } else if (TextUtils.isEmpty(fxJsonByOrderPrice.getMinPrice()) && TextUtils.isEmpty(fxJsonByOrderPrice.getMaxPrice())) { // 都为空
            return true;
        }
        // Reached only when a bound check fails.
        commissionLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * 根据比例修改返现金额,
     */
    private void updateCommission(String coefficient) {
        // Updates the rate and amount labels even when the amount is empty; in that case the
        // previous money figure is left unchanged.
        commissionPercentText.setText(coefficient + "%");
        String orderCount = amountView.getMoneyCountText().getText().toString();
        orderCountText.setText(orderCount);
        if (TextUtils.isEmpty(orderCount)) {
            return;
        }
        // Adds the amount in yuan (amount × 10000) times rate / 100 to the coupon discount,
        // truncated to int. Example: amount "100", rate "1.5", discount "200" gives 1000000 ×
        // 0.015 + 200 = 15200元. The amount is multiplied in int arithmetic, so it fits only up to
        // 214748. couponUsedCountText must hold an integer string.
        int commissionMoney = (int) ((Integer.parseInt(orderCount) * 10000) * ((Float.parseFloat(coefficient)) * 0.01) +
                Integer.parseInt(couponUsedCountText.getText().toString()));
        commissionMoneyText.setText(commissionMoney + "元");

    }


    /**
     * 重新加载优惠卷列表
     */
    private void reloadCoupons() {
        // Removing the rows first means any reload, whether it requests or is skipped, closes the
        // shown list.
        for (RelativeLayout layout : couponLayouts) {
            contentLayout.removeView(layout);
        }
        couponLayouts.clear();
        if (!skipCouponReload) {
            // A null tag sends the reply to onResponse's list branch, which filters and shows the
            // coupons.
            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this, IDLE_COUPON_URL, RequestJsonBuilder.buildFullPriceOrder(amountView.getMoneyCountText().getText().toString(), data.getOrderId()), CouponGetListResponse.class, null, null, this));
            excuetTaskManager.startTasks();
        } else {
            skipCouponReload = false;
        }
    }


    /**
     * 过滤非当前报单订单优惠卷
     */
    private void filterCoupons(List<CouponsInfo> coupons, String requestTag) {
        List<CouponsInfo> infos = new ArrayList<>();
        for (CouponsInfo info : coupons) {
            boolean flag = false;
            // A coupon already bound to this order is kept regardless of type or state. This
            // applies only when the order has a positive id.
            if (data.getOrderId() > 0 && info.getOrderId() == data.getOrderId()) {
                flag = true;
            } else if (info.getType() == 1 || info.getType() == 3) {
                if (!info.isExpired() && !info.isHasUsed()) {
                    flag = true;
                }
            }

            if (flag) {
                infos.add(info);
            }
        }

        if (infos.isEmpty()) {
            ToastUtils.show("没有可使用的优惠券");
        } else {
            showCoupons(infos);
        }
    }

    /**
     * 展现优惠卷
     */
    private void showCoupons(List<CouponsInfo> coupons) {
        if (coupons != null) {
            int position = 0;
            RelativeLayout relLayout = null;
            // Rows hold two coupons each, so the row count is n/2 rounded up; 5 coupons give 2 + 1
            // = 3 rows.
            int count = coupons.size() / 2 + coupons.size() % 2;
            for (CouponsInfo couponInfo : coupons) {
                // Even positions start a new row, and each coupon fills the left or right slot by
                // parity.
                if (position % 2 == 0) {
                    relLayout = new RelativeLayout(this.context);
                    LinearLayout.LayoutParams relLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    int bottom = 0;
                    // Only the last row gets a bottom margin. For 5 coupons, position 4 gives 4/2
                    // + 1 = 3, which equals count.
                    if (position / 2 + 1 == count) {
                        bottom = (int) ScreenUtil.getDensity(this) * 13;
                    }
                    relLp.setMargins(13, (int) ScreenUtil.getDensity(this) * 13, 0, bottom);
                    this.contentLayout.addView(relLayout, relLp);
                }

                if (relLayout != null) {
                    CommitOrderItemListCouponView itemList = new CommitOrderItemListCouponView(
                            this.context);
                    itemList.setInfo(couponInfo);
                    itemList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Picking a coupon stores it, closes the list through a skipped
                            // reload, and recomputes the commission with the new discount when a
                            // tier rate is known.
                            CommitOrderItemListCouponView view = (CommitOrderItemListCouponView) v;
                            selectCoupon(view.getInfo());
                            skipCouponReload = true;
                            reloadCoupons();
                            couponUsedCountText.setText(view.getInfo().getDiscountPrice() + "");
                            if (coefficient != null) {
                                updateCommission(coefficient);
                            }
                        }
                    });
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    if (position % 2 == 0) {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                        lp.setMargins(13, 0, 0, 0);
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                        lp.setMargins(13, 0, (int) ScreenUtil.getDensity(this) * 13, 0);
                    }
                    relLayout.addView(itemList, lp);
                    couponLayouts.add(relLayout);
                }
                position++;
            }
        }
    }

    /**
     * 选择当前优惠卷
     */
    private void selectCoupon(CouponsInfo coupon) {

        selectedCoupon = coupon;
        // A null coupon shows the placeholder note and hides the coupon view.
        if (!(selectedCoupon != null && selectedCoupon instanceof CouponsInfo)) {
            disCouponNote.setVisibility(View.VISIBLE);
            disCouponView.setVisibility(View.GONE);
        } else {
            disCouponNote.setVisibility(View.GONE);
            disCouponView.setVisibility(View.VISIBLE);

            disCouponView.setBGImg(selectedCoupon.getImage());
            disCouponView.setMoneyText(String.valueOf(selectedCoupon.getDiscountPrice()));
        }
        // The choice is stored on the order itself, so it travels to later steps and is restored
        // by eventBusInit.
        data.setCoupon(coupon);
    }

    /**
     * @see BaseActivity#onResponse(Object, String, Bundle)
     */
    @Override
    public void onResponse(Object response, String tag, Bundle data) {
        // Any reply that arrives while the device reports no connection is dropped with a toast,
        // even a successful one.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show("网络已断开,请检查网络!");
            return;
        }

        // The Bundle parameter shadows the order field, but the coupon methods called here use the
        // field.
        if (response != null && response instanceof CouponGetListResponse) {
            CouponGetListResponse couponsResponse = (CouponGetListResponse) response;
            // Replies to the default request auto-select the first coupon, and the remaining-count
            // label shows the list size. A failed default request changes nothing.
            if ("loadDefaultCoupon".equals(tag)) { // 默认选择第一个优惠卷
                if (couponsResponse.isSuccess()) {
                    List<CouponsInfo> coupons = couponsResponse.getData();
                    if (coupons != null && coupons.size() > 0) {
                        selectedCoupon = coupons.get(0);
                        if (selectedCoupon != null) {
                            if (coupons.size() > 0) {
                                couponCountText.setText("还剩" + coupons.size() + "张");
                            }
                            couponUsedCountText.setText(selectedCoupon.getDiscountPrice() + "");
                            selectCoupon(selectedCoupon);
                        }
                        if (coefficient != null) {
                            updateCommission(coefficient);
                        }
                    }
                }
            } else {
                if (couponsResponse.isSuccess()) {
                    filterCoupons(couponsResponse.getData(), tag);
                } else {
                    // A failed list request re-enables the coupon area and shows the server's
                    // error message.
                    disCouponLayout.setEnabled(true);
                    ToastUtils.show(couponsResponse.getErrMsg());
                }
            }
        }
    }


    /**
     * Only checks that the amount and date are non-empty. Numeric checks happen only in the amount
     * watcher.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(amountView.getMoneyCountText().getText())) {
            ToastUtils.show("打款金额不能为空");
            return false;
        }
        if (TextUtils.isEmpty(playDateView.getContentView().getText())) {
            ToastUtils.show("打款日期不能为空");
            return false;
        }
        return true;
    }


    /**
     * @see BaseActivity#setListeners()
     */
    @Override
    protected void setListeners() {
        serviceLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        playDateView.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker writes the chosen date into the date field's content view, which
                // validateInput and the confirm handler later read.
                DateDialogUtils.showDatePicker(SecondOrderActivity.this, selectedDate != null ? selectedDate : DateUtils.getCurrentCalendar(), playDateView.getContentView(), null, null, true, false);
            }
        });
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btnConfirm:
                // The analytics event is logged on every tap, before validation.
                AnalyticsHelper.onEvent(context, "bdsecondstep");
                if (validateInput()) {
                    Intent share = new Intent();
                    share.putExtra("isModify", isModify);
                    share.setClass(this, ThirdOrderActivity.class);
                    // CLEAR_TOP reuses an existing ThirdOrderActivity instance in the task,
                    // clearing the activities above it.
                    share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The amount, date and notes are written into the shared order data before it
                    // is posted, so the next step reads the current values.
                    data.setPriceStr(amountView.getMoneyCountText().getText().toString()); // 设置打款金额
                    data.setOrderDate(playDateView.getContentView().getText().toString()); //设置打款日期
                    data.setNotes(notesEdit.getText().toString()); //设置备注
                    startActivityForResult(share, 10);
                    // A sticky post stays available after posting, so the activity just started
                    // can still receive the order once it registers.
                    EventBus.getDefault().postSticky(new ValueHolder<>(data));
                }
                break;
            case R.id.llService:
                ChatManager.startIMService(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; pairs with the registration in initview.
        TransactionEventHub.getInstance().unregister(this);
    }

    /**
     * eventBus3.0回调方法
     *
     * @param event
     */
    @Override
    public void eventBusInit(ValueHolder event) {
        // Only the first order-bearing event is accepted; later ones are ignored once data is set.
        if (this.data == null && event.value instanceof OrderInfoGetResponse.DataBean) {
            OrderInfoGetResponse.DataBean data = (OrderInfoGetResponse.DataBean) event.value;
            if (data != null) {
                this.data = data;

                // 还原金额
                if (data.getPriceStr() != null) {
                    // For an order not in the 待报单 status, setText below runs the watcher
                    // synchronously while priceIsChange is false. The restored amount therefore
                    // keeps the saved coupon and commission, and the flag is turned back on right
                    // after.
                    if (data.getAppStatus() != OrderStatusTypeEnum.ORDER_STATUS_DAIBAODAN.getValue()) { // 非待报单状态时，回显金额不触发优惠券和返现重置
                        priceIsChange = false;
                    }
                    this.amountView.getMoneyCountText().setText(data.getPriceStr());
                    this.priceIsChange = true;
                }
                // Only date strings longer than ten characters are restored, cut to their first
                // ten.
                if (data.getOrderDate() != null && data.getOrderDate().length() > 10) {
                    String currentTime = data.getOrderDate().substring(0, 10);
                    this.playDateView.setContentData(currentTime);
                }

                // 还原备注信息
                if (data.getNotes() != null) {
                    this.notesEdit.setText(data.getNotes());
                }

                // 还原选中的优惠卷信息
                selectedCoupon = data.getCoupon();
                // A saved coupon counts as valid only if it has an image and a positive discount;
                // otherwise a default coupon is requested instead.
                if (selectedCoupon != null && selectedCoupon.getImage() != null && selectedCoupon.getDiscountPrice() > 0) {
                    if (selectedCoupon.getCount() > 0) {
                        // The label shows one more than the stored count, and is left unchanged
                        // when the count is zero.
                        couponCountText.setText("还剩" + (selectedCoupon.getCount() + 1) + "张");
                    }
                    couponUsedCountText.setText(selectedCoupon.getDiscountPrice() + "");
                    selectCoupon(selectedCoupon);
                } else { // 优惠卷为空，设置默认优惠卷
                    selectedCoupon = null;
                    couponUsedCountText.setText("0");
                    // Uses the saved amount from the order rather than the field, tagged so the
                    // reply auto-selects the first coupon.
                    excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(SecondOrderActivity.this, IDLE_COUPON_URL,
                            RequestJsonBuilder.buildFullPriceOrder(data.getPriceStr(), data.getOrderId()), CouponGetListResponse.class, "loadDefaultCoupon", null, SecondOrderActivity.this));
                    excuetTaskManager.startTasks();
                }
            }
        }

    }


}
