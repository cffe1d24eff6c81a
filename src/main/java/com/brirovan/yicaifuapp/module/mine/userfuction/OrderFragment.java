/*
 * Shows a grid of order-status cells with badge counts, and the user's cumulative commission,
 * inside a fragment. On every resume it queues a status-overview request keyed by the logged-in
 * user id. statusListener writes the returned counts into the first five adapter items in place
 * and redraws the grid. Commission totals arrive separately through eventBusHandler. A tap on a
 * grid cell opens the order list for a 1-based status number and logs a per-status analytics
 * event, while the header rows open the full order list or a commission web page.
 */
package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.common.net.RequestQueue;
import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.util.FormatUtils;
import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CommissionInfo;
import com.brirovan.yicaifuapp.bean.OrderStatusOverGetResponse;
import com.brirovan.yicaifuapp.common.view.ImageTextRedPointItemView;
import com.brirovan.yicaifuapp.common.view.MyGridView;
import com.brirovan.yicaifuapp.module.transaction.order.OrderListActivity;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.txtLeiJiYongJin)
    TextView txtLeiJiYongJin;
    @BindView(R.id.user_manager_text)
    TextView userManagerText;
    @BindView(R.id.icon_right_user_manager)
    ImageView iconRightUserManager;
    @BindView(R.id.my_order_layout)
    RelativeLayout myOrderLayout;
    private OrderStatusAdapter adapter;
    /**
     * Set in onAttach and used as the Context for the adapter, the user-id lookup, item views and
     * analytics, so initView and onResume depend on attach having run first.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_layout;
    }

    @Override
    public void initView(View view) {
        // The adapter must exist before a status response arrives, because statusListener reads
        // adapter.getItemData without a null check.
        adapter = new OrderStatusAdapter(activity);
        gridview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume rather than once, so the badge counts are fetched again each time
        // the fragment returns to the foreground; the reply goes to statusListener.
        HttpRequest httpRequest = RequestBuilder.create("https://api4app.finance-app.example/api/Stat/OrderStatusOverviewGet")
                .addParam("userId", UserPrefs.getLogin(activity))
                .setResponseClass(OrderStatusOverGetResponse.class)
                .setCallback(statusListener)
                .build();
        // The request is queued first and then the queue is started.
        RequestQueue.add(httpRequest);
        RequestQueue.start();
    }

    /**
     * Amounts are longs passed as strings to FormatUtils.toCurrency before formatting;
     * enabledAmount is stored but not displayed here.
     */
    private long totalAmount;// 累计佣金
    private long enabledAmount;// 可用余额

    @Override
    public void eventBusHandler(KeyValue keyValue) {
        if (keyValue != null) {
            // Only the "updateCommissionInfo" key is handled; its value is cast to CommissionInfo,
            // so a value of any other type throws ClassCastException.
            if (keyValue.key.equals("updateCommissionInfo")) {
                CommissionInfo info = (CommissionInfo) keyValue.value;
                totalAmount = info.getTotalAmount();
                enabledAmount = info.getEnabledAmount();
                txtLeiJiYongJin.setText("累计佣金(元)");
                // Only totalAmount reaches the screen: it is turned into a decimal string and
                // passed through toCurrency and then format.
                tvMoney.setText(FormatUtils.format(FormatUtils.toCurrency(totalAmount + "")));
            }
        }
    }

    /**
     * State of one grid cell: icon resource, label, red-dot flag and badge count. The fields are
     * package-private and are changed in place by statusListener, which is why the adapter needs a
     * notifyDataSetChanged afterwards.
     */
    static class OrderStatusItem {
        int iconRes;
        String text;
        boolean redHot;
        int redNum;

        public OrderStatusItem(int icon, String text, boolean redHot, int redNum) {
            this.iconRes = icon;
            this.text = text;
            this.redHot = redHot;
            this.redNum = redNum;
        }
    }

    public class OrderStatusAdapter extends BaseAdapter {
        private Context context;
        /**
         * Seven fixed cells whose array order is the status mapping: onItemClick sends position +
         * 1, and statusListener updates indexes 0 to 4. Reordering the array changes both. The
         * last two cells are never updated, so their counts stay 0.
         */
        public OrderStatusItem items[] = {
                new OrderStatusItem(R.drawable.yuyueing_icon, "预约中", false, 0),
                new OrderStatusItem(R.drawable.daibaodan_icon, "待报单", false, 0),
                new OrderStatusItem(R.drawable.daishenhe_icon, "待审核", false, 0),
                new OrderStatusItem(R.drawable.baodanchenggong_icon, "报单成功", false, 0),
                new OrderStatusItem(R.drawable.daijieyong_icon, "待结佣", false, 0),
                new OrderStatusItem(R.drawable.jieyongchenggong_icon, "结佣成功", false, 0),
                new OrderStatusItem(R.drawable.shibai_icon, "失败", false, 0),
        };

        public OrderStatusAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int pos) {
            return getItemData(pos);
        }

        public OrderStatusItem getItemData(int i) {
            // No bounds check: an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
            return items[i];
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageTextRedPointItemView itemView = null;
            // A new cell stores itself as its own tag, so a recycled convertView can be turned
            // back into the item view through getTag. New cells are 67dp tall, with a 36dp square
            // red layout and an 18dp square button.
            if (convertView == null) {
                itemView = new ImageTextRedPointItemView(activity);
                itemView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(activity, 67)));
                itemView.setRedLayoutSize(ScreenUtil.dp2px(OrderFragment.this.context, 36), ScreenUtil.dp2px(OrderFragment.this.context, 36));
                itemView.setMaterialButtonSize(ScreenUtil.dp2px(OrderFragment.this.context, 18), ScreenUtil.dp2px(OrderFragment.this.context, 18));
                itemView.setShowTextMarginTop(0);
                itemView.setTag(itemView);
                convertView = itemView;
            } else {
                itemView = (ImageTextRedPointItemView) convertView.getTag();
            }
            itemView.setImageBg(items[position].iconRes);
            itemView.setShowText(items[position].text);
            itemView.setShowRedHot(items[position].redHot);
            // The badge is capped at 99, so a count of 150 shows 99 and a count of 42 shows 42.
            // Values below 99, including negative ones, pass through unchanged.
            itemView.setShowRedNum(items[position].redNum <= 99 ? items[position].redNum : 99);
            return convertView;
        }
    }

    @OnItemClick(R.id.gridview)
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Grid positions are 0-based and the order list takes a 1-based status number, so the
        // first cell (position 0) opens status 1 and the seventh opens status 7.
        OrderListActivity.start(context, position + 1);
        // Maps statuses 1 to 7 to their analytics event ids; a position outside 0 to 6 logs no
        // event.
        if (position + 1 == 1) {
            AnalyticsHelper.onEvent(activity, "woyyz");
        }else if (position + 1 == 2) {
            AnalyticsHelper.onEvent(activity, "wodbd");
        }else if (position + 1 == 3) {
            AnalyticsHelper.onEvent(activity, "wodsh");
        }else if (position + 1 == 4) {
            AnalyticsHelper.onEvent(activity, "wobdcg");
        }else if (position + 1 == 5) {
            AnalyticsHelper.onEvent(activity, "wodjy");
        }else if (position + 1 == 6) {
            AnalyticsHelper.onEvent(activity, "wojycg");
        }else if (position + 1 == 7) {
            AnalyticsHelper.onEvent(activity, "woshibai");
        }
    }

    /**
     * On success, index 0 gets the appointment count, 1 the waiting-order count, 2 the
     * waiting-audit count, 3 the order-success count and 4 the waiting-brokerage count. A null or
     * unsuccessful response leaves the previous counts on screen.
     */
    ResponseCallback<OrderStatusOverGetResponse> statusListener = new ResponseCallback<OrderStatusOverGetResponse>() {
        @Override
        public void onResponse(OrderStatusOverGetResponse response, String errorMsg, Bundle extra) {
            if (response != null && response.isSuccess()) {
                OrderStatusItem item1 = adapter.getItemData(0);
                OrderStatusItem item2 = adapter.getItemData(1);
                OrderStatusItem item3 = adapter.getItemData(2);
                OrderStatusItem item4 = adapter.getItemData(3);
                OrderStatusItem item5 = adapter.getItemData(4);
                item1.redNum = response.getAppointmentingCount();
                item2.redNum = response.getWaitOrderCount();
                item3.redNum = response.getWaitAuditCount();
                item4.redNum = response.getOrderSuccessCount();
                item5.redNum = response.getWaitBrokerageCount();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable throwable, String errorMsg, Bundle extra) {

        }
    };

    /**
     * rel_account_balance opens a web page titled with the commission-bill label, and
     * my_order_layout opens the order list with -1 instead of a status number from 1 to 7.
     * user_manager_icon has no case, so a tap on it reaches default and does nothing beyond the
     * VdsAgent call.
     */
    @OnClick({R.id.rel_account_balance,R.id.my_order_layout,R.id.user_manager_icon})
    @Instrumented
    public void  onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rel_account_balance:
                AnalyticsHelper.onEvent(activity, "wocommission");
                BaseJsBridgeWebViewActivity.launch(context,"佣金账单", "https://h5.finance-app.example/app/commission");
                break;
            case R.id.my_order_layout:
                AnalyticsHelper.onEvent(activity, "woallorders");
                OrderListActivity.start(context, -1);
                break;
            default:
                break;
        }
    }
}
