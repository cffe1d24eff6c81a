package com.dravizo.module.lib.calendar.calendar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dravizo.module.lib.calendar.calendar.listener.CalendarSelectListener;

/**
 * The calendar's month or week pager. When it comes into view (the week pager, when the month is
 * folded), it hands itself to the listener, so the page can be moved onto the selected date.
 */
public class HasTwoAdapterViewpager extends ViewPager {

    private CalendarSelectListener listener;

    public HasTwoAdapterViewpager(Context context) {
        super(context);
    }

    public HasTwoAdapterViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CalendarSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView is an ancestor when a parent's visibility changes, so only this pager's own
        // change counts; an adapter is needed before the page can be moved.
        if (changedView == this && visibility == VISIBLE && listener != null && getAdapter() != null) {
            listener.bindPager(this);
        }
    }
}
