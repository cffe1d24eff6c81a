/*
 * Holds the settings a calendar pager adapter copies when it is constructed: the context, click
 * listener, background resource ids, month layout, the list of marked dates and a pool of month
 * views for reuse.
 */
package com.dravizo.module.lib.calendar.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dravizo.module.lib.calendar.R;
import com.dravizo.module.lib.calendar.calendar.listener.DayClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历的配置：样式、月份视图缓存与标记的日期
 */
public class CalendarView {

    public Context context;
    public DayClickListener listener;

    public int backgroundRes;
    public int selectedBackgroundRes;
    public int monthLayout = R.layout.month;

    public ArrayList<String> selectedDates = new ArrayList<String>();
    public List<View> monthViews = new ArrayList<View>(); // for recycle

    public CalendarView(Context context) {
        this.context = context;
        // Only this constructor pre-inflates seven month views. The two-argument constructor
        // leaves the pool empty, so MonthPagerAdapter inflates pages on demand.
        createMonthViews();
    }

    public CalendarView(Context context, int monthLayout) {
        this.context = context;
        this.monthLayout = monthLayout;
    }

    private void createMonthViews() {
        for (int i = 0; i < 7; i++) {
            LinearLayout monthLayout = (LinearLayout) View.inflate(context, this.monthLayout, null);
            monthViews.add(monthLayout);
        }
    }

    /**
     *标记选择 添加到selectedDates数组中
     */
    public void markSelected(String markString) {
        // Removing before adding keeps each date at most once and moves a repeated date to the
        // end. For example, marking a, b, a leaves [b, a].
        selectedDates.remove(markString);
        selectedDates.add(markString);
    }
}
