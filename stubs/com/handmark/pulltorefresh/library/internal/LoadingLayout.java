/*
 * Stand-in for the Handmark PullToRefresh library's LoadingLayout: the strip above or below the
 * content that says what releasing will do.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public class LoadingLayout extends FrameLayout {

    private final TextView label;
    private final String pullLabel;

    public LoadingLayout(Context context, Mode mode) {
        super(context);
        // Labels here are fixed strings rather than the library's string resources, and there is
        // no image, progress spinner or sub-label.
        pullLabel = mode == Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新";
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.parseColor("#666666"));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        reset();
    }

    public int getContentSize() {
        return label.getLayoutParams().height;
    }

    public void reset() {
        label.setText(pullLabel);
    }

    public void pullToRefresh() {
        label.setText(pullLabel);
    }

    public void releaseToRefresh() {
        label.setText("松开立即刷新");
    }

    public void refreshing() {
        label.setText("正在加载中...");
    }

    public void hideAllViews() {
        label.setVisibility(INVISIBLE);
    }

    public void showInvisibleViews() {
        label.setVisibility(VISIBLE);
    }
}
