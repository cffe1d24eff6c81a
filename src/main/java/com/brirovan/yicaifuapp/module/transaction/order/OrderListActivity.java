/*
 * Shows the user's orders as a paged, pull-to-refresh list that is filtered by an order status
 * picked from a drop-down fragment under the title. Paging calls onLoad, which hands the current
 * orderStatus and the controller's page index and size to the presenter. Results come back through
 * eventBusHandler under the keys "onResponse" or "onFailure" and go to the PagedListController,
 * which fills the adapter that bindView draws. The orderStatus field is the shared state: the
 * start position or a menu selection changes it before the list reloads. A
 * RELOAD_ORDER_DETAIL_ACTION broadcast refreshes the list, and the receiver registered in initview
 * is unregistered in onDestroy.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravizo.library.baseconfig.BaseListActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.PagedListController;
import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.OrderListItemInfo;
import com.brirovan.yicaifuapp.module.mine.userfuction.CustomTypeEnum;
import com.brirovan.yicaifuapp.module.product.OrderStatusStyler;
import com.brirovan.yicaifuapp.module.transaction.ApplyContractActivity;
import com.brirovan.yicaifuapp.module.transaction.MakeAppointmentActivity;
import com.brirovan.yicaifuapp.module.transaction.baodan.FirstOrderActivity;
import com.brirovan.yicaifuapp.module.transaction.baodan.FourthOrderNewActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.valdatia.rx.view.ViewClickObservable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderListActivity extends BaseListActivity implements View.OnClickListener, PagedListController.Callback {

    @BindView(R.id.llCenterTitle)
    LinearLayout llCenterTitle;
    @BindView(R.id.orderCenterTitle)
    TextView orderCenterTitle;
    @BindView(R.id.orderCenterTitleTipsImage)
    ImageView orderCenterTitleTipsImage;

    /**
     * Starts as the "all" status and is read by every page request in onLoad; only initdata and
     * the menu-selection event change it.
     */
    private int orderStatus = OrderStatusTypeEnum.ORDER_STATUS_ALL.getValue();
    /**
     * True while the title arrow sits at 0 degrees; every toggleArrow call flips it, so it must
     * change in step with each open or close of the menu.
     */
    private boolean arrowUp = true;
    /**
     * Created with the activity so that initview can add it to childContent and initdata can look
     * up items by position before any user action.
     */
    private OrderSelectFragment selectFragment = new OrderSelectFragment();

    private PagedListController listAdapter;

    private OrderListPresenter presenter;

    /**
     * selectPosition is an index into the fragment's items; initdata reads a missing extra as -1,
     * which means no preset filter.
     */
    public static void start(Context context, int selectPosition) {
        Intent intent = new Intent();
        intent.putExtra("selectPosition", selectPosition);
        intent.setClass(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initview() {
        super.initview();

        presenter = new OrderListPresenter(this);

        // BOTH enables pull-down refresh and pull-up paging, and auto load-more fetches the next
        // page when the end of the list is reached.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAutoLoadMore(true);

        // The default title is replaced by a custom layout, and ButterKnife binds against that
        // inflated layout because the three @BindView views live there, not in the content view.
        baseNewTitleBarView.getTitleLayout().removeAllViews();
        View titleLayout = inflate(R.layout.order_title_center_layout);
        ButterKnife.bind(this, titleLayout);
        baseNewTitleBarView.getTitleLayout().addView(titleLayout);

        //没试用support包
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A platform fragment transaction; commit only schedules the add, so the fragment may not
        // be attached yet when initdata runs.
        transaction.add(R.id.childContent, selectFragment);
        transaction.commit();

        IntentFilter filter = new IntentFilter();
        filter.addAction(FourthOrderNewActivity.RELOAD_ORDER_DETAIL_ACTION);
        // Only the app's own broadcasts reach it (targetSdk 34 requires the export flag).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, filter);
        }

        // Created last in initview, so it exists before initdata's refresh and any event reaches
        // eventBusHandler; this activity is its Callback, so paging comes back to onLoad.
        listAdapter = new PagedListController(listView, adapter, excuetTaskManager, this);
    }

    @Override
    protected void initdata() {
        final int selectPosition = getIntent().getIntExtra("selectPosition", -1);
        // With no preset position the tips bar is hidden and the filter stays "all".
        if (selectPosition < 0) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            OrderSelectFragment.OrderSelectItem item = selectFragment.getOrderItem(selectPosition);
            // An out-of-range position gives null here, leaving orderStatus at "all" and the title
            // unchanged.
            if (item != null) {
                orderStatus = item.status;
                orderCenterTitle.setText(item.name);
                tipsLayout.setVisibility(View.VISIBLE);
                orderStatusTipsView.setText(item.tip);
            }
            // The selection is applied 500 ms later instead of at once, since the fragment added
            // in initview may not have been attached yet.
            orderCenterTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectFragment.setSelectedPosition(selectPosition);
                }
            }, 500);
        }

        refreshList();
    }

    private void refreshList() {
        // Posted 100 ms later on the list's queue, so setRefreshing runs after the current setup
        // has returned, both at start and on each broadcast.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 100);
    }

    @Override
    public void eventBusHandler(KeyValue obj) {
        if (obj != null) {
            // A filter chosen in the fragment: it updates the status, title and tips bar, scrolls
            // to the top and reloads.
            if ("OrderSelectFragmentSelectOrderStatus".equals(obj.key)) {
                OrderSelectFragment.OrderSelectItem item = (OrderSelectFragment.OrderSelectItem) obj.value;
                if (item != null) {
                    orderStatus = item.status;

                    orderCenterTitle.setText(item.name);
                    // The item at index 0 is treated as the unfiltered entry, matched by name, and
                    // that entry hides the tips bar.
                    if (item.name.equals(selectFragment.getOrderItem(0).name)) {
                        tipsLayout.setVisibility(View.GONE);
                    } else {
                        tipsLayout.setVisibility(View.VISIBLE);
                        orderStatusTipsView.setText(item.tip);
                    }
                    listView.getRefreshableView().setSelection(0);

                    // This reload goes back through onLoad, which reads the orderStatus set just
                    // above.
                    listAdapter.load(true);
                }

                // Called even when the item is null, so arrowUp flips on every selection event.
                toggleArrow();
            } else {
                if ("onResponse".equals(obj.key)) {
                    // On success with totalCount 0, the empty view of type 0 is shown and items
                    // stays null; on success with, say, 25, the page's data is passed on. On
                    // failure, the error is toasted and the empty view of type 1 is shown. In
                    // every case onDataLoaded gets the count and items.
                    OrderListItemInfo addressInfo = (OrderListItemInfo) obj.value;
                    int totalCount = 0;
                    List<OrderListItemInfo.DataBean> items = null;
                    if (addressInfo.isSuccess()) {
                        totalCount = addressInfo.getTotalCount();
                        if (totalCount == 0) {
                            setListEmptyView(listView.getRefreshableView(), 0, this);
                        } else {
                            items = addressInfo.getData();
                        }
                    } else {
                        ToastUtils.show(addressInfo.getErrMsg());
                        setListEmptyView(listView.getRefreshableView(), 1, this);
                    }
                    listAdapter.onDataLoaded(totalCount, items);
                }

                if ("onFailure".equals(obj.key)) {
                    // Ends the loading state; the empty view appears only when no rows are held,
                    // so a failed next-page load keeps the rows already shown.
                    listAdapter.finishLoad();

                    if (adapter.getList().size() == 0 && listView != null) {
                        setListEmptyView(listView.getRefreshableView(), 0, this);
                    }
                }
            }
        }
    }

    @Override
    public View createView(int position) {
        // Inflated with no parent, so the item layout's root layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.order_mine_list_item, null);
    }

    @Override
    public void bindView(View view, int position, int viewType) {
        TextView lableName = adapter.findView(view, R.id.lableName);
        TextView yuyueTimeVauleText = adapter.findView(view, R.id.yuyueTimeVauleText);
        TextView productQixianVauleText = adapter.findView(view, R.id.productQixianVauleText);
        TextView kehuXingMingVauleText = adapter.findView(view, R.id.kehuXingMingVauleText);
        TextView kehuXingMingTextView = adapter.findView(view, R.id.kehuXingMingText);
        TextView orderNameText = adapter.findView(view, R.id.orderName);
        TextView vauleText = adapter.findView(view, R.id.vauleText);
        TextView statusText = adapter.findView(view, R.id.statusText);
        ImageView boHuiImage = adapter.findView(view, R.id.boHuiImage);
        RelativeLayout layout = adapter.findView(view, R.id.modify_btn_layout);
        RelativeLayout layoutBtn = adapter.findView(view, R.id.btn_layout);

        TextView modifyRightLayout = adapter.findView(view, R.id.modifyRightLayout);
        TextView make_contract_btn = adapter.findView(view, R.id.list_make_contract_btn);//签合同
        TextView goto_order_btn = adapter.findView(view, R.id.list_goto_order_btn);//去下单

        // The row comes straight from the adapter's list by position, and a null entry takes the
        // clearing branch at the end.
        final OrderListItemInfo.DataBean item = (OrderListItemInfo.DataBean) adapter.getList().get(position);
        if (item != null) {
            ProductTypeBinder.bindStyle(item.getProductTypeId(), lableName);
            yuyueTimeVauleText.setText(StringUtils.safeString(item.getCreateTime()));
            productQixianVauleText.setText(StringUtils.safeString(item.getQiXian()));
            kehuXingMingVauleText.setText(StringUtils.safeString(item.getCustomerName()));
            // Individual customers get a customer-name label and institutional ones an
            // institution-name label.
            if (item.getCustomerType() == CustomTypeEnum.CUSTOM_PEOPLE.getValue()) {
                kehuXingMingTextView.setText("客户名称:");
            } else if (item.getCustomerType() == CustomTypeEnum.CUSTOM_GROUP.getValue()) {
                kehuXingMingTextView.setText("机构名称:");
            }

            OrderStatusTypeEnum typeEnum = OrderStatusTypeEnum.fromValue(item.getAppStatus());
            // These two statuses always show the customer-name label, overriding the institution
            // label set just above.
            if (typeEnum == OrderStatusTypeEnum.ORDER_STATUS_YUYUEZHONG || typeEnum == OrderStatusTypeEnum.ORDER_STATUS_DAIBAODAN) {
                kehuXingMingTextView.setText("客户名称:");
            }

            // The unit is appended before safeString, so the text is never empty; a pay price of
            // 50 shows "50万".
            vauleText.setText(StringUtils.safeString(item.getPayPrice() + "万"));
            OrderStatusStyler.applyOrderStatus(item.getAppStatus(), statusText);
            orderNameText.setText(item.getSTitle());

            if (TextUtils.isEmpty(item.getBackReason())) {
                boHuiImage.setVisibility(View.GONE);
            } else {
                boHuiImage.setVisibility(View.VISIBLE);
            }

            // The action row shows only for the DAIBAODAN status, the edit area only when
            // isCanEdit is true, and its caption follows the status.
            layoutBtn.setVisibility(item.getAppStatus() == OrderStatusTypeEnum.ORDER_STATUS_DAIBAODAN.getValue() ? View.VISIBLE : View.GONE);
            layout.setVisibility(item.isCanEdit() ? View.VISIBLE : View.GONE);
            if (item.getAppStatus() == OrderStatusTypeEnum.ORDER_STATUS_YUYUEZHONG.getValue()) {
                modifyRightLayout.setText("修改预约");
            } else if (item.getAppStatus() == OrderStatusTypeEnum.ORDER_STATUS_DAISHENHE.getValue()) {
                modifyRightLayout.setText("修改报单");
            }

            // The contract button depends on getTab, not on getAppStatus, compared with the
            // YUYUEZHONG value.
            if (item.getTab() == OrderStatusTypeEnum.ORDER_STATUS_YUYUEZHONG.getValue()) {
                make_contract_btn.setVisibility(View.VISIBLE);
            } else {
                make_contract_btn.setVisibility(View.GONE);
            }

            // Listeners are set again on each bind so that they capture this row's final item.
            modifyRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status picks the editor: YUYUEZHONG opens the appointment screen in
                    // modify mode with the order's fields, and DAISHENHE opens FirstOrderActivity
                    // with its last flag set to true.
                    if (item.getAppStatus() == OrderStatusTypeEnum.ORDER_STATUS_YUYUEZHONG.getValue()) {
                        Intent intent = new Intent();
                        intent.setClass(context, MakeAppointmentActivity.class);
                        intent.putExtra("isModify", true);
                        intent.putExtra("productId", item.getProductId());
                        intent.putExtra("orderId", item.getOrderId());
                        intent.putExtra("sTitle", item.getSTitle());
                        intent.putExtra("paycount", item.getPayPrice());
                        intent.putExtra("customerType", item.getCustomerType());
                        intent.putExtra("customerName", item.getCustomerName());
                        intent.putExtra("idcard", item.getCustomerIdCard());
                        // safeString runs before the length check below, which reads s.length().
                        String s = StringUtils.safeString(item.getAppointmentPayTime());
                        // This keeps the first 10 characters, the date part of a datetime string.
                        // A value shorter than 10 characters is passed as it is.
                        intent.putExtra("date", s.length() > 10 ? s.substring(0, 10) : s);
                        intent.putExtra("remark", item.getRemark());
                        intent.putExtra("customerIdCard", item.getCustomerIdCard());
                        startActivity(intent);
                    } else if (item.getAppStatus() == OrderStatusTypeEnum.ORDER_STATUS_DAISHENHE.getValue()) {
                        if (item != null) {
                            FirstOrderActivity.start(context, false, item.getOrderId(), false, true);
                        }
                    }
                }
            });

            make_contract_btn.setOnClickListener(new View.OnClickListener() {//进入签合同
                @Override
                public void onClick(View v) {

                    ApplyContractActivity.start(context, item.getSTitle(), item.getProductId(), item.getOrderId());
                }
            });

            goto_order_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the same screen as the DAISHENHE edit, but with the last flag set to
                    // false.
                    FirstOrderActivity.start(context, false, item.getOrderId(), false, false);
                }
            });

        } else {
            // With no item the texts are cleared and the modify button is hidden; the visibility
            // of the other views is left as it was.
            lableName.setText("");
            yuyueTimeVauleText.setText("");
            productQixianVauleText.setText("");
            kehuXingMingVauleText.setText("");
            kehuXingMingTextView.setText("");
            vauleText.setText("");
            statusText.setText("");
            orderNameText.setText("");

            modifyRightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent's adapter, which counts any list header rows in
        // position, instead of indexing adapter.getList() directly.
        OrderListItemInfo.DataBean dataBean = (OrderListItemInfo.DataBean) parent.getAdapter().getItem(position);
        if (dataBean != null) {
            OrderDetailActivity.start(context, dataBean.getOrderId());
        }
    }

    @Override
    protected void setListeners() {
        // throttleFirst drops taps within 500 ms of the previous one, and bindToLifecycle ends the
        // subscription with the activity; each tap toggles the menu and the arrow together.
        ViewClickObservable.clicks(llCenterTitle)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        selectFragment.toggleMenu();
                        toggleArrow();
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    private void toggleArrow() {
        if (arrowUp) {
            // Rotations are absolute, -180 or 0 degrees over 300 ms, so repeated calls alternate
            // instead of adding up.
            orderCenterTitleTipsImage.animate().setDuration(300).rotation(-180).start();
        } else {
            orderCenterTitleTipsImage.animate().setDuration(300).rotation(0).start();
        }
        arrowUp = !arrowUp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initview.
        unregisterReceiver(statusReceiver);
    }

    @Override
    public void onLoad(PagedListController pager) {
        // The page index and size come from the controller, and the response arrives later in
        // eventBusHandler.
        presenter.loadOrders(orderStatus, pager.pageIndex, pager.pageSize);
    }

    /**
     * Assigned when the activity is constructed, so it exists before initview registers it.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(FourthOrderNewActivity.RELOAD_ORDER_DETAIL_ACTION)) {
                refreshList();
            }
        }
    };
}
