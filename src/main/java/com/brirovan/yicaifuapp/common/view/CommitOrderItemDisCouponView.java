/*
 * Shows the coupon picked on the order form as a full-size picture layer with a centred amount
 * label drawn over it, both built in the constructor. setBGImg and setMoneyText fill the two
 * layers independently, in any order.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.util.ScreenUtil;

/**
 * The coupon chosen on the order form: the coupon's picture with its amount over it.
 */
public class CommitOrderItemDisCouponView extends FrameLayout {

    private final ImageView background;
    private final TextView moneyView;

    public CommitOrderItemDisCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(ScreenUtil.dp2px(context, 80));
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        // The pale fill shows until Glide delivers the picture, and again after setBGImg clears
        // it.
        background.setBackgroundColor(0xfffff1e6);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        moneyView = new TextView(context);
        moneyView.setTextSize(22);
        moneyView.setTextColor(0xffe8443a);
        // Added after the image, so the FrameLayout draws it on top.
        addView(moneyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setBGImg(String url) {
        // A null or empty url clears the picture instead of asking Glide to load anything.
        if (url != null && url.length() > 0) {
            Glide.with(getContext()).load(url).into(background);
        } else {
            background.setImageDrawable(null);
        }
    }

    public void setMoneyText(String money) {
        // The amount is shown exactly as given, after a yuan sign, with no rounding or formatting.
        moneyView.setText("¥" + money);
    }
}
