package com.dravizo.module.lib.calendar.calendar.util;

import java.util.Calendar;

/**
 * 日历的日期工具
 */
public class CalendarUtils {

    /** yyyy-MM-dd，如 2020-03-05 */
    public static String formatDate(Calendar calendar) {
        // MONTH is 0-based, hence the + 1; the year is not padded.
        return calendar.get(Calendar.YEAR) + "-" + padZero(calendar.get(Calendar.MONTH) + 1) + "-"
                + padZero(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** 5 → "05"，12 → "12" */
    public static String padZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The months from one date's month to another's: March to May is 2, May to March is -2. */
    public static int monthsBetween(Calendar from, Calendar to) {
        // The day of month is ignored: 31 January to 1 February counts as 1.
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }
}
