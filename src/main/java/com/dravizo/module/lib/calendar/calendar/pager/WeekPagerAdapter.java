/*
 * Builds the week pager's pages. Page n is the week that starts n weeks after firstSunday, the
 * Sunday on or before January 1 three years back. The constructor sets the inherited pageCount and
 * centerPosition through getPosition. getItem and instantiateItem both find a page's Sunday
 * through sundayOf. Each page fills seven cells from the layout's first seven children, tags each
 * cell with its yyyy-MM-dd date, and wires the cells to the shared selection state (selectedDate,
 * todayDate, markedDates) of CalendarPagerAdapter.
 */
package com.dravizo.module.lib.calendar.calendar.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravizo.module.lib.calendar.R;
import com.dravizo.module.lib.calendar.calendar.CalendarView;
import com.dravizo.module.lib.calendar.calendar.util.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 按照星期显示：one page per week (Sunday to Saturday), over the same seven years as the month
 * pager, January three years back to December three years ahead. The centre page is this week.
 */
public class WeekPagerAdapter extends CalendarPagerAdapter {

    /** A page's date: its week's Sunday, month 0-based. */
    public static class DateInfo {
        public int year;
        public int month;
        public int day;
    }

    /** The Sunday of page 0. */
    private final Calendar firstSunday;
    /**
     * Taken from calendarView.monthLayout; its first seven children must be the day cells, Sunday
     * first.
     */
    private final int weekLayout;

    public WeekPagerAdapter(CalendarView calendarView) {
        super(calendarView);
        weekLayout = calendarView.monthLayout;
        Calendar today = Calendar.getInstance();
        firstSunday = new GregorianCalendar(today.get(Calendar.YEAR) - 3, Calendar.JANUARY, 1);
        // Steps back to the Sunday on or before January 1. If January 1 falls on a Wednesday
        // (DAY_OF_WEEK 4), this adds SUNDAY (1) - 4 = -3 days; a year that starts on a Sunday adds
        // 0.
        firstSunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - firstSunday.get(Calendar.DAY_OF_WEEK));
        Calendar last = new GregorianCalendar(today.get(Calendar.YEAR) + 3, Calendar.DECEMBER, 31);
        // The page holding December 31 three years ahead is the last page, so the count is its
        // position plus one.
        pageCount = getPosition(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH)) + 1;
        centerPosition = getPosition(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** The page of the week that holds the date (month 0-based). */
    public int getPosition(int year, int month, int day) {
        // noon on both sides keeps a daylight-saving hour from changing the day count
        Calendar date = new GregorianCalendar(year, month, day, 12, 0);
        // Works on a clone so that setting the hour does not alter firstSunday, which every page
        // depends on.
        Calendar start = (Calendar) firstSunday.clone();
        start.set(Calendar.HOUR_OF_DAY, 12);
        // With both ends at noon, a daylight-saving shift leaves the difference only hours off
        // whole days, and rounding removes that. Integer division by 7 then picks the week, so a
        // date 13 days after firstSunday lands on page 1.
        long days = Math.round((date.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
        return (int) (days / 7);
    }

    @Override
    public Object getItem(int position) {
        Calendar sunday = sundayOf(position);
        DateInfo info = new DateInfo();
        info.year = sunday.get(Calendar.YEAR);
        info.month = sunday.get(Calendar.MONTH);
        info.day = sunday.get(Calendar.DAY_OF_MONTH);
        return info;
    }

    private Calendar sundayOf(int position) {
        // Cloned so that adding weeks leaves firstSunday unchanged; page 3, for example, starts at
        // firstSunday plus 21 days.
        Calendar sunday = (Calendar) firstSunday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, position * 7);
        return sunday;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching and then added to the container by hand, as instantiateItem
        // must do before returning the page's view.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(weekLayout, container, false);
        container.addView(layout);

        // One holder per page, stored as the layout's tag; this page's cell listeners share it to
        // find the page's previous selection.
        CellHolder holder = new CellHolder();
        layout.setTag(holder);
        Calendar day = sundayOf(position);
        for (int j = 0; j < 7; j++) {
            final ViewGroup cell = (ViewGroup) layout.getChildAt(j);
            final String dateString = CalendarUtils.formatDate(day);
            // The cell's tag is its date string, which the click handler compares with todayDate
            // when it restores an old selection.
            cell.setTag(dateString);
            ((TextView) cell.findViewById(R.id.gongli)).setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            ((TextView) cell.findViewById(R.id.nongli)).setText(formatDate(day));
            ImageView point = (ImageView) cell.findViewById(R.id.imv_point);
            // The dot shows only for dates in markedDates; INVISIBLE keeps the dot's space, so the
            // cells stay aligned.
            point.setVisibility(markedDates.contains(dateString) ? View.VISIBLE : View.INVISIBLE);
            // Every cell starts plain and unmarked. Then the selected date gets the highlighted
            // look, or failing that today does; only the selected date also goes through bindCell
            // with this page's holder.
            applyDefaultStyle(cell);
            updateMarker(cell, false);
            if (selectedDate.equals(dateString)) {
                bindCell(holder, cell);
                updateMarker(cell, true);
            } else if (todayDate.equals(dateString)) {
                applySelectedStyle(cell);
                updateMarker(cell, true);
            }
            // A final copy so the anonymous listener can capture it.
            final CellHolder pageHolder = holder;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the previous selection of this page gets its plain or today look back
                    if (pageHolder.selectedCell != null && pageHolder.selectedCell != cell) {
                        // The old cell's tag tells whether it is today, so it gets the today
                        // highlight and marker back instead of the plain look.
                        boolean today = todayDate.equals(pageHolder.selectedCell.getTag());
                        if (today) {
                            applySelectedStyle(pageHolder.selectedCell);
                        } else {
                            applyDefaultStyle(pageHolder.selectedCell);
                        }
                        updateMarker(pageHolder.selectedCell, today);
                    }
                    bindCell(pageHolder, cell);
                    updateMarker(cell, true);
                    // The selected date is stored through setSelectedDate before the outside
                    // listener hears of the click, which it does with a null parent and position
                    // 0.
                    setSelectedDate(dateString);
                    if (clickListener != null) {
                        clickListener.onItemClick(null, cell, dateString, 0);
                    }
                }
            });
            // Advances the cloned Sunday one day per cell, so cell j shows the Sunday plus j days.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return layout;
    }
}
