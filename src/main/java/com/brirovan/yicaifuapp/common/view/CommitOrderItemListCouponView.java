/*
 * Builds a vertical tile of three single-line labels for amount, name and end date, and fills them
 * from one CouponsInfo in setInfo. The coupon object is held so a click handler can read it back
 * with getInfo. Until setInfo runs, getInfo returns null and the labels are empty.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.dravizo.library.baseconfig.bean.CouponsInfo;

/**
 * A coupon tile of the order form: its amount, name and last day of use. It keeps the coupon,
 * so a tap can tell which one was chosen.
 */
public class CommitOrderItemListCouponView extends LinearLayout {

    private CouponsInfo info;
    private final TextView moneyView;
    private final TextView nameView;
    private final TextView dateView;

    public CommitOrderItemListCouponView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xfffff1e6);
        setMinimumWidth(ScreenUtil.dp2px(context, 150));
        int padding = ScreenUtil.dp2px(context, 8);
        setPadding(padding, padding, padding, padding);
        moneyView = text(context, 20, 0xffe8443a);
        nameView = text(context, 13, 0xff333333);
        dateView = text(context, 11, 0xff999999);
    }

    /**
     * Creates a label and adds it to this layout at once, so the order of calls in the constructor
     * fixes the top-to-bottom order: amount, then name, then date.
     */
    private TextView text(Context context, int size, int color) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setSingleLine();
        addView(view);
        return view;
    }

    public void setInfo(CouponsInfo info) {
        this.info = info;
        moneyView.setText("¥" + info.getDiscountPrice());
        nameView.setText(info.getName());
        // Only the part of the end time before its first space is shown, so a value holding a day
        // and a clock time keeps just the day. A null end time leaves the date label blank.
        String end = info.getUseEndTime();
        dateView.setText(end != null ? "有效期至" + end.split(" ")[0] : "");
    }

    public CouponsInfo getInfo() {
        return info;
    }
}
