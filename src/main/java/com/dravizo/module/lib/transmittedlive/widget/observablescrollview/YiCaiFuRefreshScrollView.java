package com.dravizo.module.lib.transmittedlive.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreScrollView;

/**
 * The app's pull-to-refresh, auto-load-more scroll view whose scroll view is an
 * ObservableScrollView; the content written inside it in a layout goes into that scroll view.
 */
public class YiCaiFuRefreshScrollView extends PullToRefreshAutoLoadMoreScrollView {

    /** Children of its own (the scroll view's wrapper, the loading layouts), before any inflated content. */
    private final int ownChildren;

    public YiCaiFuRefreshScrollView(Context context) {
        super(context);
        // Counted right after super adds the wrapper and loading layouts, before inflated content
        // arrives.
        ownChildren = getChildCount();
    }

    public YiCaiFuRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ownChildren = getChildCount();
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView scrollView = new ObservableScrollView(context, attrs);
        // the layout's id stays the pull-to-refresh view's own
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Always takes the child at index ownChildren, so the content moves over in layout order.
        while (getChildCount() > ownChildren) {
            View content = getChildAt(ownChildren);
            removeViewAt(ownChildren);
            // A ScrollView takes one direct child; a second one here throws IllegalStateException.
            getRefreshableView().addView(content);
        }
    }
}
