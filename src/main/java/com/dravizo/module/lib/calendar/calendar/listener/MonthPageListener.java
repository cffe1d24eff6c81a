/*
 * Converts a month page selection into a date by counting pages away from the adapter's center
 * page. It then hands the year, the 1-based month and the day to the subclass.
 */
package com.dravizo.module.lib.calendar.calendar.listener;

import android.support.v4.view.ViewPager;

import com.dravizo.module.lib.calendar.calendar.pager.CalendarPagerAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日历月份改变监听
 */
public abstract class MonthPageListener implements ViewPager.OnPageChangeListener {
    
    private CalendarPagerAdapter pager = null;
    
    public MonthPageListener(CalendarPagerAdapter pager) {
        this.pager = pager;
    }
    
    public abstract void onDateSelected(int year, int month, int day);

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public final void onPageSelected(int position) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (pager != null) {
            // Shifts today by position minus center months. With center 38 and position 37 it goes
            // back one month, and Calendar.add clamps the day, so 31 March becomes the last day of
            // February.
            calendar.add(Calendar.MONTH, - (pager.getCenterPosition() - position));
            onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // do nothing
    }

}
