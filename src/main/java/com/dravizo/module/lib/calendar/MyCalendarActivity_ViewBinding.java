/*
 * Butter Knife view binding for MyCalendarActivity. The constructor finds each required view by
 * id, stores it in the activity's fields, and attaches debouncing click listeners to the date
 * text, back icon and today icon, all of which forward to the activity's click. unbind nulls those
 * fields, detaches the listeners and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dravizo.module.lib.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravizo.module.lib.calendar.calendar.widget.HandMoveLayout;
import com.dravizo.module.lib.calendar.calendar.widget.HasTwoAdapterViewpager;

public class MyCalendarActivity_ViewBinding<T extends MyCalendarActivity> implements Unbinder {
    protected T target;

    /**
     * These fields hold the clicked views themselves, not the listeners, so unbind can detach the
     * listeners later.
     */
    private View txtDateClickListener;
    private View backClickListener;
    private View todayClickListener;

    public MyCalendarActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has a different type, so the
        // layout must contain all of these ids.
        target.monthViewPager = Utils.findRequiredViewAsType(view, R.id.calendar_month_viewpager, "field 'monthViewPager'", HasTwoAdapterViewpager.class);
        target.weekViewPager = Utils.findRequiredViewAsType(view, R.id.calendar_week_viewpager, "field 'weekViewPager'", HasTwoAdapterViewpager.class);
        // A single lookup serves both the txtDate field and the click target.
        View view2 = Utils.findRequiredView(view, R.id.txtDate, "field 'txtDate' and method 'click'");
        target.txtDate = Utils.castView(view2, R.id.txtDate, "field 'txtDate'", TextView.class);
        txtDateClickListener = view2;
        // The debouncing listener ignores rapid repeat clicks before passing the view to click,
        // which tells the buttons apart by id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.imgTriangle = Utils.findRequiredViewAsType(view, R.id.imgTriangle, "field 'imgTriangle'", ImageView.class);
        target.eventsListview = Utils.findRequiredViewAsType(view, R.id.eventList, "field 'eventsListview'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(view, R.id.ll_no_data, "field 'emptyView'", LinearLayout.class);
        target.handMoveLayout = Utils.findRequiredViewAsType(view, R.id.handMoveLayout, "field 'handMoveLayout'", HandMoveLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(view, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
        target.gestureLayout = Utils.findRequiredViewAsType(view, R.id.gestureLayout, "field 'gestureLayout'", LinearLayout.class);
        target.weekLayout = Utils.findRequiredViewAsType(view, R.id.weekLayout, "field 'weekLayout'", LinearLayout.class);

        View view3 = Utils.findRequiredView(view, R.id.imgBackIcon, "method 'click'");
        backClickListener = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.imgToday, "method 'click'");
        todayClickListener = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a second call fails here instead of detaching
        // listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.monthViewPager = null;
        target.weekViewPager = null;
        target.txtDate = null;
        target.imgTriangle = null;
        target.eventsListview = null;
        target.emptyView = null;
        target.handMoveLayout = null;
        target.loadingLayout = null;
        target.gestureLayout = null;
        target.weekLayout = null;

        // Detaching the listeners stops them from calling back into an activity whose fields are
        // now null.
        txtDateClickListener.setOnClickListener(null);
        txtDateClickListener = null;
        backClickListener.setOnClickListener(null);
        backClickListener = null;
        todayClickListener.setOnClickListener(null);
        todayClickListener = null;
        this.target = null;
    }
}
