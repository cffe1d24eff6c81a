/*
 * Binds coupon rows shown in the given ListView. Each row gets an amount with a small currency
 * sign and large digits, and a rule line that expands when the arrow is tapped. It also gets a
 * background chosen by image name, a used or expired stamp, an expiry date and labels that depend
 * on the coupon type. Rows come from BaseAdapter2's getItem. bindItemView runs each time a row is
 * shown and sets the arrow, rule text and stamp again because rows are recycled. The expanded
 * state lives in CouponsInfo.isSelected, so it survives recycling.
 */
package com.brirovan.yicaifuapp.module.transaction.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.common.util.FormatUtils;
import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.bean.CouponsInfo;
import com.brirovan.yicaifuapp.R;

public class CouponListAdapter extends BaseAdapter2 {

    private Context context;
    /**
     * The list is kept so the arrow's click handler can find the row view that is currently on
     * screen.
     */
    private ListView listView;

    public CouponListAdapter(Context context, ListView listView) {
        super(context);
        this.context = context;
        this.listView = listView;
    }

    @Override
    public View createItemView(int position) {
        return inflateView(R.layout.coupons_list_item);
    }

    @Override
    public void bindItemView(View convertView, final int position, int type) {
        TextView tv_money = (TextView) findView(convertView, R.id.textView_money);
        TextView type_name = (TextView) findView(convertView, R.id.textView_type);
        TextView textView_condition = (TextView) findView(convertView, R.id.textView_condition);
        TextView textView_timer = (TextView) findView(convertView, R.id.textView_timer);
        TextView textView_rule = (TextView) findView(convertView, R.id.textView_rule);
        ImageView textView_rule_img = (ImageView) findView(convertView, R.id.img_rule_detail);
        ImageView img_disabile = (ImageView) findView(convertView, R.id.img_disabile);
        LinearLayout bg_linear = (LinearLayout) findView(convertView, R.id.coupons_layout);
        // A new listener is attached on each bind and captures the position it was bound for.
        textView_rule_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CouponsInfo obj = (CouponsInfo) getItem(position);
                // Used or expired coupons, or a missing item, ignore the tap.
                if (obj == null || obj.isHasUsed() || obj.isExpired()) {
                    return;
                }

                // Converts the data position to a child index among the visible rows. For example
                // position 7, first visible 5 and one header give child 3.
                View itemView = listView.getChildAt(position - listView.getFirstVisiblePosition()
                        + listView.getHeaderViewsCount());

                ImageView img = (ImageView) v;
                if (null == itemView || null == img) {
                    return;
                }


                // The flag is stored on the data object, so binding the row again restores the
                // same expanded or collapsed state.
                obj.setIsSelected(!obj.isSelected());
                TextView textView_rule = (TextView) itemView.findViewById(R.id.textView_rule);
                if (obj.isSelected()) {
                    img.setBackgroundResource(R.drawable.coupon_arrow_up);
                    textView_rule.setText(obj.getDescribe());
                } else {
                    img.setBackgroundResource(R.drawable.coupon_arrow_down);
                    textView_rule.setText("优惠券使用规则说明");
                    // Collapsed type-2 coupons replace the generic rule caption with the
                    // follow-the-account text.
                    if (obj.getType() == 2) {
                        textView_rule.setText("关注微信公众号直接领取");
                    }
                }

            }
        });
        CouponsInfo obj = (CouponsInfo) getItem(position);
        if (obj != null) {

            // The discount price is turned into a string before formatting, so FormatUtils decides
            // the digit grouping.
            String amount = "" + FormatUtils.formatMoney("" + obj.getDiscountPrice());

            String display = "￥" + amount;
            android.text.Spannable word = new SpannableString(display);
            // display always starts with the currency sign, so the index is 0 here.
            int length = display.indexOf("￥");
            float density = ScreenUtil.getDensity(context);
            if (length >= 0) {
                // AbsoluteSizeSpan sizes are in pixels: 56 × scale factor × density for the sign
                // and 86 × the same for the digits. With scale 1 and density 3 that is 168 and 258
                // px. For "￥1,000" the spans cover [0,1) and [1,6).
                word.setSpan(
                        new AbsoluteSizeSpan((int) (56.0f
                                * ScreenUtil.getScaleFactor(context) * density)), length,
                        length + "￥".length(),
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                word.setSpan(
                        new AbsoluteSizeSpan((int) (86.0f
                                * ScreenUtil.getScaleFactor(context) * density)), (length)
                                + "￥".length(), display.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                word.setSpan(
                        new AbsoluteSizeSpan((int) (86.0f
                                * ScreenUtil.getScaleFactor(context) * density)), 0, display.length(),
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_money.setText(word);
            // The same arrow and rule-text logic as the click handler runs here, so recycled rows
            // show the state of their own coupon.
            if (obj.isSelected()) {
                textView_rule_img.setBackgroundResource(R.drawable.coupon_arrow_up);
                textView_rule.setText(obj.getDescribe());
            } else {
                textView_rule_img.setBackgroundResource(R.drawable.coupon_arrow_down);
                textView_rule.setText("优惠券使用规则说明");
                if (obj.getType() == 2) {
                    textView_rule.setText("关注微信公众号直接领取");
                }
            }

            // "redpack" and "red" share one drawable, and any name not listed falls back to
            // coupons_list_y.
            String backgroud = obj.getImage();
            if (backgroud.equals("redpack")) {
                bg_linear.setBackgroundResource(R.drawable.coupons_list_r);
            } else if (backgroud.equals("blue")) {
                bg_linear.setBackgroundResource(R.drawable.coupons_list_b);
            } else if (backgroud.equals("orange")) {
                bg_linear.setBackgroundResource(R.drawable.coupons_list_y);
            } else if (backgroud.equals("pink")) {
                bg_linear.setBackgroundResource(R.drawable.coupons_list_p);
            } else if (backgroud.equals("red")) {
                bg_linear.setBackgroundResource(R.drawable.coupons_list_r);
            } else {
                bg_linear.setBackgroundResource(R.drawable.coupons_list_y);
            }

            // The stamp is hidden first because a recycled row may still show one. Used is checked
            // before expired, so a coupon that is both shows the used stamp.
            img_disabile.setVisibility(View.GONE);
            if (obj.isHasUsed()) {
                img_disabile.setBackgroundResource(R.drawable.coupons_used);
                img_disabile.setVisibility(View.VISIBLE);
                bg_linear.setBackgroundResource(R.drawable.coupons_list_dis);
            } else if (obj.isExpired()) {
                img_disabile.setBackgroundResource(R.drawable.coupons_overdue);
                img_disabile.setVisibility(View.VISIBLE);
                bg_linear.setBackgroundResource(R.drawable.coupons_list_dis);
            }

            String useEndTime = obj.getUseEndTime();
            // Keeps the text before the first space. For example a value shaped like "yyyy-MM-dd
            // HH:mm:ss" keeps "yyyy-MM-dd".
            String date = useEndTime.substring(0, useEndTime.indexOf(" "));
            if (date.length() > 0) {
                textView_timer.setText("有效期至：" + date);
            }

            // Types 1 and 3 share the commission-coupon label and a condition built from the full
            // price. Type 2 is a cash red packet. Any other type leaves both labels as the layout
            // or a recycled row set them.
            if (obj.getType() == 1 || obj.getType() == 3) {
                type_name.setText("佣金券");
                textView_condition.setText(String.format("满%s万可用", "" + FormatUtils.formatMoney("" + obj.getFullPrice())));
            } else if (obj.getType() == 2) {
                type_name.setText("现金红包");
                textView_condition.setText("关注微信公众号直接领取");
            }
        }
    }
}
