/*
 * Turns a ViewPager page change into a date callback, reading the year, month and day stored in
 * the adapter's item for the selected page. Scroll and state events are ignored, and all three
 * page-change methods are final, so subclasses only supply onDateSelected.
 */
package com.dravizo.module.lib.calendar.calendar.listener;

import android.support.v4.view.ViewPager;

import com.dravizo.module.lib.calendar.calendar.pager.CalendarPagerAdapter;
import com.dravizo.module.lib.calendar.calendar.pager.WeekPagerAdapter;

import java.util.Calendar;

/**
 * 页面改变监听类
 */
public abstract class CalendarPageListener implements ViewPager.OnPageChangeListener {

    private CalendarPagerAdapter pager = null;

    public CalendarPageListener(CalendarPagerAdapter pager) {
        this.pager = pager;
    }

    public abstract void onDateSelected(int year, int month, int day);

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public final void onPageSelected(int position) {
        // Requires the adapter's getItem to return a WeekPagerAdapter.DateInfo for the position.
        // Calendar.set normalizes out-of-range fields, and the month reported is the normalized
        // month plus one.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, ((WeekPagerAdapter.DateInfo) pager.getItem(position)).year);
        calendar.set(Calendar.MONTH, ((WeekPagerAdapter.DateInfo) pager.getItem(position)).month);
        calendar.set(Calendar.DAY_OF_MONTH, ((WeekPagerAdapter.DateInfo) pager.getItem(position)).day);
        if (pager != null) {
            onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // do nothing
    }

}
