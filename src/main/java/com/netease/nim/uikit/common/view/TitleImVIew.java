/*
 * A title bar that inflates a layout with a left back area, a centre title and a right area of
 * action items. Tapping the left area finishes the hosting Activity. addActionBar appends one
 * clickable TextView per item to the right area. The centre title is hidden at first, then sized
 * after a 200 ms delay so that it fills the space between the side areas while staying centred.
 * dip2px and getScreenWidth are static helpers that the layout code also uses.
 */
package com.netease.nim.uikit.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nim.uikit.R;

import java.util.List;

public class TitleImVIew extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout lay_left;
    public ImageView img_back;
    private TextView tv_center;
    private LinearLayout lay_right;

    private Context context;

    public TitleImVIew(final Context context) {
        this(context, null);
        this.context = context;
    }

    public TitleImVIew(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.title_pro, this);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_center = (TextView) findViewById(R.id.center_view);
        lay_left = (RelativeLayout) findViewById(R.id.layout_left);
        lay_right = (LinearLayout) findViewById(R.id.layout_right);
        addOnClickListener();
        // Hidden until the delayed task below gives it a width, so it never appears with the wrong
        // size.
        tv_center.setVisibility(View.GONE);
        // The widths are read 200 ms later, not in the constructor, because before layout getWidth
        // and getLeft return 0.
        tv_center.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Takes whichever side reaches further toward the centre: the left area's right
                // edge, or the right area's width plus a 15 dp margin.
                int max = Math.max(lay_left.getLeft() + lay_left.getWidth(), (dip2px(context, 15) + lay_right.getWidth()));
                // getScreenWidth reads the Activity's display, or the context's resources for
                // any other context.
                int cha = getScreenWidth(context) / 2 - max;
                // Doubling the leftover half-width gives a width that stays centred. Example:
                // screen 1080, density 3, left edge 150, right width 120 gives max(150,
                // 45+120)=165; 540-165=375; 750 minus 60 px (20 dp) sets the width to 690.
                int half = cha * 2;
                tv_center.getLayoutParams().width = half - dip2px(context, 20);
                tv_center.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * Each call appends views after any added earlier; a null or empty list adds nothing.
     */
    public void addActionBar(List<ActionBarItem> items) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                final ActionBarItem barItem = items.get(i);
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setSingleLine();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every item except the first gets a 10 dp left margin, so the items are spaced
                // apart with no gap before the first.
                if (i != 0) {
                    params.leftMargin = dip2px(context, 10);
                }
                textView.setIncludeFontPadding(false);
                // A non-zero icon takes precedence and is used as the background; the text is set
                // only when there is no icon. If both are 0, the view stays empty but can still be
                // clicked.
                if (barItem.icon != 0) {
                    textView.setBackgroundResource(barItem.icon);
                } else {
                    if (barItem.text != 0) {
                        textView.setText(context.getString(barItem.text));
                    }
                }
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (barItem.onClickListener != null) {
                            barItem.onClickListener.onClick(v, barItem);
                        }
                    }
                });
                lay_right.addView(textView, params);
            }
        }
    }

    /**
     * The text and icon fields hold resource ids, where 0 means unset; id is carried to the click
     * callback through the item.
     */
    public static class ActionBarItem {
        public int text;
        public int id;
        public int icon;
        public TitleActionClick onClickListener;
    }

    //方法回调
    public interface TitleActionClick {
        void onClick(View v, ActionBarItem data);
    }

    private void addOnClickListener() {
        lay_left.setOnClickListener(this);
    }

    /**
     * 左边按钮区
     *
     * @return
     */
    public RelativeLayout getLay_left() {
        return lay_left;
    }

    /**
     * 右边按钮区
     *
     * @return
     */
    public LinearLayout getLay_right() {
        return lay_right;
    }

    public TextView getTv_center() {
        return tv_center;
    }

    /**
     * 返回
     *
     * @return
     */
    public ImageView getImg_back() {
        return img_back;
    }

    public static int getScreenWidth(Context context) {
        if (!(context instanceof Activity)) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {

        final float scale = getPhoneDpi(context);

        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5+0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static float getPhoneDpi(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With a non-Activity context, tapping the left area does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
