/*
 * Sets a TextView's label and background from an order status code. The status is compared in turn
 * against the OrderStatusTypeEnum values, and each of the seven matches writes a Chinese label and
 * the same drawable.
 */
package com.brirovan.yicaifuapp.module.product;

import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.order.OrderStatusTypeEnum;

public class OrderStatusStyler {

    /**
     * 根据订单状态设置文字和背景
     */
    public static void applyOrderStatus(int status, TextView tv) {
        // Branches are tested in order, so if two enum values shared a number, the first would
        // win. A status that matches no branch leaves the view's earlier text and background in
        // place, which shows through when a recycled row is reused.
        if (status == OrderStatusTypeEnum.ORDER_STATUS_YUYUEZHONG.getValue()) {
            tv.setText("预约中");
            tv.setBackgroundResource(R.drawable.order_type_hui);
        } else if (status == OrderStatusTypeEnum.ORDER_STATUS_DAIBAODAN.getValue()) {
            tv.setText("待报单");
            tv.setBackgroundResource(R.drawable.order_type_hui);
        } else if (status == OrderStatusTypeEnum.ORDER_STATUS_DAISHENHE.getValue()) {
            tv.setText("待审核");
            tv.setBackgroundResource(R.drawable.order_type_hui);
        } else if (status == OrderStatusTypeEnum.ORDER_STATUS_BAODANCHENGGONG.getValue()) {
            tv.setText("报单成功");
            tv.setBackgroundResource(R.drawable.order_type_hui);
        } else if (status == OrderStatusTypeEnum.ORDER_STATUS_DAIJIEYONG.getValue()) {
            tv.setText("待结佣");
            tv.setBackgroundResource(R.drawable.order_type_hui);
        } else if (status == OrderStatusTypeEnum.ORDER_STATUS_JIEYONGCHENGGONG.getValue()) {
            tv.setText("结佣成功");
            tv.setBackgroundResource(R.drawable.order_type_hui);
        } else if (status == OrderStatusTypeEnum.ORDER_STATUS_SHIBAIDINGDAN.getValue()) {
            tv.setText("失败订单");
            tv.setBackgroundResource(R.drawable.order_type_hui);
        }
    }
}
