/*
 * Holds a fixed list of eight status entries and shows it in a single-choice list inside a menu
 * view that starts hidden. toggleMenu shows or hides that view. Tapping a row records its
 * position, checks it, hides the menu and posts the entry. Tapping the area around the list hides
 * the menu and posts null. selectedPosition can be set before the view exists and is applied when
 * onCreateView builds the list.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirovan.yicaifuapp.R;
import com.dravizo.library.baseconfig.common.helper.KeyValue;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The order status picker that drops down under the order list's title. A pick, or a tap beside
 * the menu (null item), closes it and is posted as KeyValue "OrderSelectFragmentSelectOrderStatus".
 */
public class OrderSelectFragment extends Fragment {

    /**
     * Subscribers compare this key to tell a status pick from other KeyValue events.
     */
    public static final String SELECT_ORDER_STATUS_ACTION = "OrderSelectFragmentSelectOrderStatus";

    /**
     * One menu row; status holds the enum's int value rather than the enum, and tip travels with
     * the entry to whoever receives it.
     */
    public static class OrderSelectItem {
        public int status;
        public String name;
        public String tip;

        /**
         * The enum becomes a plain int here, e.g. ORDER_STATUS_DAISHENHE is stored as 3 and
         * ORDER_STATUS_ALL as -1.
         */
        OrderSelectItem(OrderStatusTypeEnum status, String name, String tip) {
            this.status = status.getValue();
            this.name = name;
            this.tip = tip;
        }

        /**
         * ArrayAdapter draws each item with its toString, so this is the row's text.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /** Position 0 is every order; position n (1 to 7) is the status of value n. */
    private final List<OrderSelectItem> items = new ArrayList<>();

    {
        // Instance initializer: it runs at construction, so the list is complete before
        // getOrderItem, setSelectedPosition or onCreateView read it.
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_ALL, "全部订单", ""));
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_YUYUEZHONG, "预约中", "预约已提交，签署合同后即可报单"));
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_DAIBAODAN, "待报单", "客户已打款，请尽快提交报单资料"));
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_DAISHENHE, "待审核", "报单已提交，等待审核"));
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_BAODANCHENGGONG, "报单成功", "报单审核通过"));
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_DAIJIEYONG, "待结佣", "佣金将在产品成立后结算"));
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_JIEYONGCHENGGONG, "结佣成功", "佣金已结算到结佣账户"));
        items.add(new OrderSelectItem(OrderStatusTypeEnum.ORDER_STATUS_SHIBAIDINGDAN, "失败订单", "预约或报单未成功"));
    }

    private View menuView;
    private ListView listView;
    /**
     * Defaults to 0, the all-orders entry, until setSelectedPosition changes it.
     */
    private int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menuView = inflater.inflate(R.layout.order_select_layout, container, false);
        // Hidden until toggleMenu opens it.
        menuView.setVisibility(View.GONE);
        // Only taps on the backdrop reach this listener. Row taps go to the list's item listener
        // instead and carry an entry.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(null);
            }
        });
        listView = (ListView) menuView.findViewById(R.id.order_select_list);
        // This layout shows the activated state, so with single choice the checked row stays
        // highlighted.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Applies a position stored before the view existed, since setSelectedPosition skips the
        // list while listView is null.
        listView.setItemChecked(selectedPosition, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the position before posting, so selectedPosition and the checked row
                // already agree when subscribers react.
                setSelectedPosition(position);
                select(items.get(position));
            }
        });
        return menuView;
    }

    /** The entry at the position, or null outside 0 to 7. */
    public OrderSelectItem getOrderItem(int position) {
        // For example, 8 or -1 gives null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setSelectedPosition(int position) {
        // An invalid position leaves both the stored position and the checked row unchanged.
        if (getOrderItem(position) == null) {
            return;
        }
        selectedPosition = position;
        if (listView != null) {
            listView.setItemChecked(position, true);
        }
    }

    /** Opens the menu, or closes it without a choice. */
    public void toggleMenu() {
        // Does nothing before onCreateView, because there is no view yet.
        if (menuView != null) {
            // Closing through here posts nothing, unlike select.
            menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void select(OrderSelectItem item) {
        // Reached only from listeners installed in onCreateView, so menuView already exists.
        menuView.setVisibility(View.GONE);
        EventBus.getDefault().post(new KeyValue<>(SELECT_ORDER_STATUS_ACTION, item));
    }
}
