/*
 * Builds a grid cell whose icon sits centred in a square frame; the frame also holds a badge
 * pinned to its top right, and a caption goes below. The badge state lives in two fields,
 * showRedHot and redNum, and both setters go through updateRedPoint so the badge reflects the pair
 * together. The size and margin setters change the existing layout params in place and then
 * request a layout, so they rely on the views the constructor attached.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;

/**
 * A grid cell: an icon with a red badge at its top right corner, and a name below. The badge
 * shows the count when it is above 0, and an empty dot when only the red mark is on.
 */
public class ImageTextRedPointItemView extends LinearLayout {

    private FrameLayout redLayout;
    private ImageView imageView;
    private TextView redPoint;
    private TextView showText;
    private boolean showRedHot;
    private int redNum;

    public ImageTextRedPointItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        redLayout = new FrameLayout(context);
        // The frame is 36dp square while the icon inside it is 18dp, which leaves a margin around
        // the icon where the badge corner sits.
        addView(redLayout, new LayoutParams(ScreenUtil.dp2px(context, 36), ScreenUtil.dp2px(context, 36)));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        redLayout.addView(imageView, new FrameLayout.LayoutParams(ScreenUtil.dp2px(context, 18),
                ScreenUtil.dp2px(context, 18), Gravity.CENTER));
        redPoint = new TextView(context);
        redPoint.setTextSize(9);
        redPoint.setTextColor(0xffffffff);
        redPoint.setGravity(Gravity.CENTER);
        redPoint.setMinWidth(ScreenUtil.dp2px(context, 8));
        redPoint.setMinHeight(ScreenUtil.dp2px(context, 8));
        // A corner radius equal to the 8dp minimum size makes an empty badge a round dot and a
        // badge with digits a pill.
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xffff3b30);
        badge.setCornerRadius(ScreenUtil.dp2px(context, 8));
        redPoint.setBackground(badge);
        // Stays hidden until a count or the red mark is set.
        redPoint.setVisibility(View.GONE);
        redLayout.addView(redPoint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        showText = new TextView(context);
        showText.setTextSize(12);
        showText.setTextColor(0xff666666);
        addView(showText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRedLayoutSize(int width, int height) {
        redLayout.getLayoutParams().width = width;
        redLayout.getLayoutParams().height = height;
        redLayout.requestLayout();
    }

    public void setMaterialButtonSize(int width, int height) {
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.requestLayout();
    }

    /**
     * The cast to LinearLayout params holds because showText was added to this LinearLayout.
     */
    public void setShowTextMarginTop(int marginTop) {
        ((LayoutParams) showText.getLayoutParams()).topMargin = marginTop;
        showText.requestLayout();
    }

    public void setImageBg(int resId) {
        imageView.setImageResource(resId);
    }

    public void setShowText(String text) {
        showText.setText(text);
    }

    public void setShowRedHot(boolean showRedHot) {
        this.showRedHot = showRedHot;
        updateRedPoint();
    }

    public void setShowRedNum(int redNum) {
        this.redNum = redNum;
        updateRedPoint();
    }

    /**
     * For example, redNum 3 shows "3" whatever showRedHot is. redNum 0 with showRedHot true shows
     * an empty dot. A redNum of 0 or below with showRedHot false hides the badge.
     */
    private void updateRedPoint() {
        redPoint.setText(redNum > 0 ? String.valueOf(redNum) : "");
        redPoint.setVisibility(redNum > 0 || showRedHot ? View.VISIBLE : View.GONE);
    }
}
