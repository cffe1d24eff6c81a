/*
 * Contract for attaching a ViewPager to a calendar component.
 */
package com.dravizo.module.lib.calendar.calendar.listener;

import android.support.v4.view.ViewPager;

public interface CalendarSelectListener {
    public void bindPager(ViewPager pager);
}
