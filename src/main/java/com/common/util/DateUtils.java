package com.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the service sends them (yyyy-MM-dd, maybe followed by a time).
 */
public class DateUtils {

    /** The leading yyyy-MM-dd of the text, or null. */
    public static Date parseDate(String text) {
        try {
            // Only the leading date is read, so a trailing time is ignored. The format is lenient,
            // so a month of 13 rolls into the next year.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        // A new format each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** yyyy-MM-dd HH:mm:ss shown as yyyy-MM-dd HH:mm; other text as it is. */
    public static String formatTime(String time) {
        try {
            SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            // Parsing stops at the minutes, which drops the seconds. Text without a time fails and
            // is returned as it is.
            return minutes.format(minutes.parse(time));
        } catch (Exception e) {
            return StringUtils.nullToEmpty(time);
        }
    }

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getDefaultCalendar() { return getCurrentCalendar(); }
}
