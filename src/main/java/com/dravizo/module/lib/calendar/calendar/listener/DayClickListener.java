/*
 * Callback for a tapped calendar day; MonthPagerAdapter passes a null parent and the cell's row
 * index as position.
 */
package com.dravizo.module.lib.calendar.calendar.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * 日历点击
 */
public interface DayClickListener {
    public void onItemClick(ViewGroup parent, View view, String date, int position);
}
