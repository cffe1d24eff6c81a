/*
 * Builds wheel-based year/month/day picker dialogs, plus helpers that set up other dialogs and
 * popups. Both picker methods inflate a layout of three WheelViews and seed them from a Calendar.
 * Change listeners then rebuild the month and day adapters so the choices respect month lengths,
 * leap years and an optional maximum date. The static minYear is written at the start of each
 * picker call and read later by its listeners and confirm button to turn a year index back into a
 * year. On confirm, the selection becomes yyyy-MM or yyyy-MM-dd text, or "至今" when the last year
 * is chosen in that mode, and the callback variant also passes it to a DateSelectListener.
 */
package com.dravizo.library.baseconfig.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.common.view.wheelview.NumericWheelAdapter;
import com.dravizo.library.baseconfig.common.view.wheelview.WheelChangedListener;
import com.dravizo.library.baseconfig.common.view.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 功能描述：封装日期选择器
 */

public class DateDialogUtils {

    /**
     * Lower bound used to map year wheel indexes: year = index + minYear. Every picker call
     * overwrites it, with minDate's year or 1900, and the listeners read it when they fire, so it
     * holds whatever the most recent call set.
     */
    public static int minYear = 1900;
    /**
     * Upper year for the year wheel when no maxDate is passed.
     */
    public static int maxYear = 2036;

    /**
     * 显示日期选择器
     */
    public static void showDatePicker(final Context context, Calendar date,
                                                  final TextView textView, final Calendar minDate, final Calendar maxDate, final boolean needToShowDay,
                                                  final boolean isNeedToToday) {
        // Calendar.MONTH is zero-based (0 is January) while DAY_OF_MONTH starts at 1; the wheel
        // index math below relies on both.
        final int year = date.get(Calendar.YEAR);
        final int month = date.get(Calendar.MONTH);
        final int day = date.get(Calendar.DAY_OF_MONTH);
        // Reset to 1900 when there is no minimum, so a value left by an earlier call with a
        // minDate does not carry over.
        if (minDate != null) {
            minYear = minDate.get(Calendar.YEAR);
        } else {
            minYear = 1900;
        }
        // Month numbers are kept as strings and matched with String.valueOf(month + 1); the first
        // list holds 31-day months, the second 30-day months, and February falls through to the
        // leap-year check.
        String[] array = {"1", "3", "5", "7", "8", "10", "12"};//大月
        String[] array1 = {"4", "6", "9", "11"};//小月
        final List<String> months_big = Arrays.asList(array);
        final List<String> months_little = Arrays.asList(array1);
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        // The context is cast to Activity to reach its LayoutInflater, so callers must pass an
        // Activity; any other Context fails here with a ClassCastException.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_date_layout, null);
        final WheelView yearWheel = (WheelView) view.findViewById(R.id.dialog_year);
        int maxyear;
        // Top of the year range is maxDate's year if given, otherwise the static maxYear.
        if (maxDate != null) {
            maxyear = maxDate.get(Calendar.YEAR);
        } else {
            maxyear = maxYear;
        }
        // The year wheel covers minYear..maxyear inclusive; both branches of the first argument
        // give the same value, since minYear was just set from minDate.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                minDate == null ? minYear : minDate.get(Calendar.YEAR), maxyear, yearWheel);
        yearWheel.setNeedToToday(isNeedToToday);
        yearWheel.setAdapter(numericWheelAdapter2);
        yearWheel.setCyclic(true);
        yearWheel.setLabel(context.getString(R.string.string_year));
        // Index of the starting year, e.g. 2020 with minYear 1900 selects item 120.
        yearWheel.setCurrentItem(year - minYear);
        yearWheel.setNeedToTodayStr("至今");

        final WheelView monthWheel = (WheelView) view.findViewById(R.id.dialog_month);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 12, monthWheel);
        monthWheel.setAdapter(numericWheelAdapter3);
        monthWheel.setCyclic(true);
        monthWheel.setLabel(context.getString(R.string.string_month));
        // The zero-based Calendar month maps directly onto the 1..12 adapter, e.g. March (2)
        // selects item 2, which shows 3.
        monthWheel.setCurrentItem(month);

        final WheelView dayWheel = (WheelView) view.findViewById(R.id.dialog_day);
        dayWheel.setCyclic(true);

        // Cleared when the start date already lies in maxDate's year and month, so the
        // month-length setup below does not widen the day range past maxDate.
        boolean isNeedSetDay = true;
        if (maxDate != null) {
            // Example: maxDate 2023-06-15 and a start in June 2023 give year index + minYear =
            // 2023 and month index 5 = Calendar.MONTH 5, so days are limited to 1..15.
            if (yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR) && monthWheel.getCurrentItem() == maxDate.get(Calendar.MONTH)) {
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDate.get(Calendar.DAY_OF_MONTH), dayWheel);
                dayWheel.setAdapter(numericWheelAdapter);
                isNeedSetDay = false;
            }
        }

        //按大小月及闰年设置 day 的范围
        if (isNeedSetDay) {
            // The day range follows the start month: 31 or 30 days, or 29 or 28 for February.
            if (months_big.contains(String.valueOf(month + 1))) {
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31, dayWheel);
                dayWheel.setAdapter(numericWheelAdapter);
            } else if (months_little.contains(String.valueOf(month + 1))) {
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30, dayWheel);
                dayWheel.setAdapter(numericWheelAdapter);
            } else {
                // Gregorian rule: divisible by 4 and not by 100, or divisible by 400; 2020 and
                // 2000 give 29 days, 1900 gives 28.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29, dayWheel));
                else
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28, dayWheel));
            }
        }
        dayWheel.setLabel(context.getString(R.string.string_day));
        // Day of month is 1-based, so day 5 is item 4.
        dayWheel.setCurrentItem(day - 1);
        if (maxDate != null) {
            // Runs after the month selection is set, so in maxDate's year the month wheel is
            // narrowed to 1..(max month), e.g. 1..6 for a June maxDate.
            if (yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR)) {
                monthWheel.setAdapter(new NumericWheelAdapter(1, maxDate.get(Calendar.MONTH) + 1, monthWheel));
            }
        }

        // Year listener: recomputes the month range for the new year, then the day range for the
        // resulting month, and in "至今" mode locks or unlocks month and day as the last year is
        // reached or left.
        WheelChangedListener wheelListenerYear = new WheelChangedListener() {
            @Override
            public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                if (isNeedToToday) {
                    // The year wheel's last item is the position treated as "至今"; reaching it puts
                    // the month and day wheels into that mode with empty text, and leaving it
                    // switches them back.
                    if (yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                        dayWheel.setNeedToToday(true);
                        monthWheel.setNeedToToday(true);
                        dayWheel.setNeedToTodayStr("");
                        monthWheel.setNeedToTodayStr("");
                    } else {
                        dayWheel.setNeedToToday(false);
                        monthWheel.setNeedToToday(false);
                    }
                }
                // newValue is the new year index, so adding minYear gives the year, e.g. index 123
                // is 2023 with minYear 1900.
                int year_num = newValue + minYear;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (maxDate != null && yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR)) {
                    monthWheel.setAdapter(new NumericWheelAdapter(1, maxDate.get(Calendar.MONTH) + 1, monthWheel));
                    if ((monthWheel.getCurrentItem() + 1) > (maxDate.get(Calendar.MONTH) + 1)) {
                        monthWheel.setCurrentItem(maxDate.get(Calendar.MONTH));
                    }
                } else {
                    // Any other year gets all twelve months and the selection jumps to January, so
                    // the day branch below then applies January's 31 days.
                    monthWheel.setAdapter(new NumericWheelAdapter(1, 12, monthWheel));
                    monthWheel.setCurrentItem(0);
                }
                // When year and month both equal maxDate's, the day range ends at maxDate's day
                // and a later day is pulled back, e.g. day 20 with a maximum of 15 becomes item
                // 14.
                if (maxDate != null && (year_num == maxDate.get(Calendar.YEAR)) && monthWheel.getCurrentItem() == maxDate.get(Calendar.MONTH)) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDate.get(Calendar.DAY_OF_MONTH), dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                    if ((dayWheel.getCurrentItem() + 1) > maxDate.get(Calendar.DAY_OF_MONTH)) {
                        dayWheel.setCurrentItem(maxDate.get(Calendar.DAY_OF_MONTH) - 1);
                    }

                    // On the last year in "至今" mode, month and day move to their last items,
                    // setTouch(false) locks them and all three labels are blanked; any other year
                    // restores touch and the unit labels from resources.
                    if (isNeedToToday) {
                        if (yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                            monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1);
                            monthWheel.setTouch(false);
                            dayWheel.setTouch(false);
                            dayWheel.setCurrentItem(dayWheel.getAdapter().getItemsCount() - 1);
                            yearWheel.setLabel("");
                            monthWheel.setLabel("");
                            dayWheel.setLabel("");
                        } else {
                            monthWheel.setTouch(true);
                            dayWheel.setTouch(true);
                            yearWheel.setLabel(context.getString(R.string.string_year));
                            monthWheel.setLabel(context.getString(R.string.string_month));
                            dayWheel.setLabel(context.getString(R.string.string_day));
                        }
                    }
                } else {
                    // 31 is the widest range, so no clamp is needed here; the 30- and 28-day
                    // branches pull a larger selected day back to their last day.
                    if (months_big.contains(String.valueOf((monthWheel.getCurrentItem() + 1)))) {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31, dayWheel);
                        dayWheel.setAdapter(numericWheelAdapter);
                    } else if (months_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30, dayWheel);
                        dayWheel.setAdapter(numericWheelAdapter);
                        if ((dayWheel.getCurrentItem() + 1) > 30) {
                            dayWheel.setCurrentItem(30 - 1);
                        }
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || (year_num % 400 == 0)) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29, dayWheel));
                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28, dayWheel));
                            if ((dayWheel.getCurrentItem() + 1) > 28) {
                                dayWheel.setCurrentItem(28 - 1);
                            }
                        }
                    }
                    // Same "至今" handling as in the maxDate branch, applied when the new year and
                    // month do not reach maxDate.
                    if (isNeedToToday) {
                        if (yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                            monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1);
                            monthWheel.setTouch(false);
                            dayWheel.setTouch(false);
                            dayWheel.setCurrentItem(dayWheel.getAdapter().getItemsCount() - 1);
                            yearWheel.setLabel("");
                            monthWheel.setLabel("");
                            dayWheel.setLabel("");
                        } else {
                            monthWheel.setTouch(true);
                            dayWheel.setTouch(true);
                            yearWheel.setLabel(context.getString(R.string.string_year));
                            monthWheel.setLabel(context.getString(R.string.string_month));
                            dayWheel.setLabel(context.getString(R.string.string_day));
                        }
                    }
                }
            }
        };
        // Month listener: only the day wheel changes, using the current year index plus minYear
        // for the maxDate and leap-year checks.
        WheelChangedListener wheelListenerMonth = new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the zero-based month index, so adding 1 gives the month number used
                // in the list lookups.
                int month_num = newValue + 1;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (maxDate != null && yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR) && monthWheel.getCurrentItem() == maxDate.get(Calendar.MONTH)) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDate.get(Calendar.DAY_OF_MONTH), dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                    if ((dayWheel.getCurrentItem() + 1) > maxDate.get(Calendar.DAY_OF_MONTH)) {
                        dayWheel.setCurrentItem(maxDate.get(Calendar.DAY_OF_MONTH) - 1);
                    }
                } else if (months_big.contains(String.valueOf(month_num))) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31, dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                } else if (months_little.contains(String.valueOf(month_num))) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30, dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                    if ((dayWheel.getCurrentItem() + 1) > 30) {
                        dayWheel.setCurrentItem(30 - 1);
                    }
                } else {
                    // February: year = index + minYear, e.g. index 124 with minYear 1900 is 2024,
                    // a leap year, so days 1..29 and any later day moves to 29.
                    if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0)
                            || ((yearWheel.getCurrentItem() + minYear) % 400 == 0)) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29, dayWheel));
                        if ((dayWheel.getCurrentItem() + 1) > 29) {
                            dayWheel.setCurrentItem(29 - 1);
                        }
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28, dayWheel));
                        if ((dayWheel.getCurrentItem() + 1) > 28) {
                            dayWheel.setCurrentItem(28 - 1);
                        }
                    }
                }
            }
        };
        // Listeners are added only after every wheel has its initial adapter and selection, so the
        // setup above runs without them.
        yearWheel.addChangingListener(wheelListenerYear);
        monthWheel.addChangingListener(wheelListenerMonth);
        // Row height is 66 density-independent units converted to pixels, e.g. density 3.0 gives
        // 198 px.
        yearWheel.itemHeight = (int) (66 * ScreenUtil.getDensity(context));
        monthWheel.itemHeight = (int) (66 * ScreenUtil.getDensity(context));
        dayWheel.itemHeight = (int) (66 * ScreenUtil.getDensity(context));

        TextView bt_sure = (TextView) view.findViewById(R.id.btn_datetime_sure);
        TextView bt_cancel = (TextView) view.findViewById(R.id.btn_datetime_cancel);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View arg0) {
                // VdsAgent.onClick passes the click to the GrowingIO agent before the handler does
                // its own work.
                VdsAgent.onClick(this, arg0);
                // In "至今" mode, confirming on the last year writes "至今" instead of a date.
                if (isNeedToToday && yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                    textView.setText("至今");
                } else {
                    String month = "";
                    String day = "";
                    // Month and day are zero-padded to two digits, e.g. March 5, 2020 becomes
                    // "2020-03-05", or "2020-03" when needToShowDay is false.
                    int tempMonth = (monthWheel.getCurrentItem() + 1);
                    month = tempMonth < 10 ? "0" + tempMonth : tempMonth + "";
                    String date = "";
                    if (needToShowDay) {
                        int tempDay = (dayWheel.getCurrentItem() + 1);
                        day = tempDay < 10 ? "0" + tempDay : tempDay + "";
                        date = (yearWheel.getCurrentItem() + minYear) + "-" + month + "-" + day;
                    } else {
                        date = (yearWheel.getCurrentItem() + minYear) + "-" + month;
                    }
                    LogUtil.log("", "select current date is ---->" + date);
                    textView.setText(date);
                }
                // Both confirm paths close the dialog; cancel only closes it and leaves the
                // TextView unchanged.
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        // Content is attached only after all wheels and buttons are configured; the dialog is
        // shown through VdsAgent.showDialog rather than dialog.show().
        dialog.setContentView(view);
        VdsAgent.showDialog(dialog);
    }


    /**
     * 显示日期选择器
     *
     * @param callback      提供一个回调，把年月日传出去
     */
    public static Dialog showDatePickerWithCallback(final Context context, Calendar date,
                                                    final TextView textView, final Calendar minDate, final Calendar maxDate, final boolean needToShowDay,
                                                    final boolean isNeedToToday, final DateSelectListener callback) {
        // Same wheel setup and listeners as showDatePicker, with three differences: a different
        // layout, a day wheel hidden when needToShowDay is false, and a confirm that checks
        // textView for null and hands the date to the callback; the dialog is returned so the
        // caller can keep or dismiss it.
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        final int year = date.get(Calendar.YEAR);
        final int month = date.get(Calendar.MONTH);
        final int day = date.get(Calendar.DAY_OF_MONTH);
        // Same rule as the other picker: minYear comes from minDate or falls back to 1900,
        // overwriting the shared static.
        if (minDate != null) {
            minYear = minDate.get(Calendar.YEAR);
        } else {
            minYear = 1900;
        }
        String[] array = {"1", "3", "5", "7", "8", "10", "12"};//大月
        String[] array1 = {"4", "6", "9", "11"};//小月
        final List<String> months_big = Arrays.asList(array);
        final List<String> months_little = Arrays.asList(array1);
        // Uses another layout, but the same view ids are looked up below, so that layout must
        // contain them.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_date_layout_for_calendar, null);
        final WheelView yearWheel = (WheelView) view.findViewById(R.id.dialog_year);
        int maxyear;
        if (maxDate != null) {
            maxyear = maxDate.get(Calendar.YEAR);
        } else {
            maxyear = maxYear;
        }
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                minDate == null ? minYear : minDate.get(Calendar.YEAR), maxyear, yearWheel);
        yearWheel.setNeedToToday(isNeedToToday);
        yearWheel.setAdapter(numericWheelAdapter2);
        yearWheel.setCyclic(true);
        yearWheel.setLabel(context.getString(R.string.string_year));
        // Year index = start year - minYear, as in the other picker.
        yearWheel.setCurrentItem(year - minYear);
        yearWheel.setNeedToTodayStr("至今");

        final WheelView monthWheel = (WheelView) view.findViewById(R.id.dialog_month);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, 12, monthWheel);
        monthWheel.setAdapter(numericWheelAdapter3);
        monthWheel.setCyclic(true);
        monthWheel.setLabel(context.getString(R.string.string_month));
        monthWheel.setCurrentItem(month);

        final WheelView dayWheel = (WheelView) view.findViewById(R.id.dialog_day);
        dayWheel.setCyclic(true);

        boolean isNeedSetDay = true;
        if (maxDate != null) {
            // Caps the days at maxDate's day when the start date is already in maxDate's year and
            // month.
            if (yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR) && monthWheel.getCurrentItem() == maxDate.get(Calendar.MONTH)) {
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDate.get(Calendar.DAY_OF_MONTH), dayWheel);
                dayWheel.setAdapter(numericWheelAdapter);
                isNeedSetDay = false;
            }
        }
        // GONE removes the day wheel from the layout; its adapter and selection are still set
        // below, but confirm ignores it when needToShowDay is false.
        if (!needToShowDay) {
            dayWheel.setVisibility(View.GONE);
        }
        //按大小月及闰年设置 day 的范围
        if (isNeedSetDay) {
            if (months_big.contains(String.valueOf(month + 1))) {
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31, dayWheel);
                dayWheel.setAdapter(numericWheelAdapter);
            } else if (months_little.contains(String.valueOf(month + 1))) {
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30, dayWheel);
                dayWheel.setAdapter(numericWheelAdapter);
            } else {
                // February length by the Gregorian leap rule, e.g. 2024 gives 29 and 2023 gives
                // 28.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29, dayWheel));
                else
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28, dayWheel));
            }
        }
        dayWheel.setLabel(context.getString(R.string.string_day));
        dayWheel.setCurrentItem(day - 1);
        if (maxDate != null) {
            // Narrows the month wheel to 1..(max month) when the start year is maxDate's year.
            if (yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR)) {
                monthWheel.setAdapter(new NumericWheelAdapter(1, maxDate.get(Calendar.MONTH) + 1, monthWheel));
            }
        }

        // Year listener with the same month-range, day-range and "至今" logic as in showDatePicker.
        WheelChangedListener wheelListenerYear = new WheelChangedListener() {
            @Override
            public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                if (isNeedToToday) {
                    if (yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                        dayWheel.setNeedToToday(true);
                        monthWheel.setNeedToToday(true);
                        dayWheel.setNeedToTodayStr("");
                        monthWheel.setNeedToTodayStr("");
                    } else {
                        dayWheel.setNeedToToday(false);
                        monthWheel.setNeedToToday(false);
                    }
                }
                int year_num = newValue + minYear;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (maxDate != null && yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR)) {
                    monthWheel.setAdapter(new NumericWheelAdapter(1, maxDate.get(Calendar.MONTH) + 1, monthWheel));
                    if ((monthWheel.getCurrentItem() + 1) > (maxDate.get(Calendar.MONTH) + 1)) {
                        monthWheel.setCurrentItem(maxDate.get(Calendar.MONTH));
                    }
                } else {
                    // A year other than maxDate's restores twelve months and resets the selection
                    // to January.
                    monthWheel.setAdapter(new NumericWheelAdapter(1, 12, monthWheel));
                    monthWheel.setCurrentItem(0);
                }
                if (maxDate != null && (year_num == maxDate.get(Calendar.YEAR)) && monthWheel.getCurrentItem() == maxDate.get(Calendar.MONTH)) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDate.get(Calendar.DAY_OF_MONTH), dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                    if ((dayWheel.getCurrentItem() + 1) > maxDate.get(Calendar.DAY_OF_MONTH)) {
                        dayWheel.setCurrentItem(maxDate.get(Calendar.DAY_OF_MONTH) - 1);
                    }

                    if (isNeedToToday) {
                        if (yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                            monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1);
                            monthWheel.setTouch(false);
                            dayWheel.setTouch(false);
                            dayWheel.setCurrentItem(dayWheel.getAdapter().getItemsCount() - 1);
                            yearWheel.setLabel("");
                            monthWheel.setLabel("");
                            dayWheel.setLabel("");
                        } else {
                            monthWheel.setTouch(true);
                            dayWheel.setTouch(true);
                            yearWheel.setLabel(context.getString(R.string.string_year));
                            monthWheel.setLabel(context.getString(R.string.string_month));
                            dayWheel.setLabel(context.getString(R.string.string_day));
                        }
                    }
                } else {
                    if (months_big.contains(String.valueOf((monthWheel.getCurrentItem() + 1)))) {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31, dayWheel);
                        dayWheel.setAdapter(numericWheelAdapter);
                    } else if (months_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30, dayWheel);
                        dayWheel.setAdapter(numericWheelAdapter);
                        if ((dayWheel.getCurrentItem() + 1) > 30) {
                            dayWheel.setCurrentItem(30 - 1);
                        }
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || (year_num % 400 == 0)) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29, dayWheel));
                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28, dayWheel));
                            if ((dayWheel.getCurrentItem() + 1) > 28) {
                                dayWheel.setCurrentItem(28 - 1);
                            }
                        }
                    }
                    if (isNeedToToday) {
                        if (yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                            monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1);
                            monthWheel.setTouch(false);
                            dayWheel.setTouch(false);
                            dayWheel.setCurrentItem(dayWheel.getAdapter().getItemsCount() - 1);
                            yearWheel.setLabel("");
                            monthWheel.setLabel("");
                            dayWheel.setLabel("");
                        } else {
                            monthWheel.setTouch(true);
                            dayWheel.setTouch(true);
                            yearWheel.setLabel(context.getString(R.string.string_year));
                            monthWheel.setLabel(context.getString(R.string.string_month));
                            dayWheel.setLabel(context.getString(R.string.string_day));
                        }
                    }
                }
            }
        };
        // Month listener that recomputes only the day range, with the maxDate cap checked first.
        WheelChangedListener wheelListenerMonth = new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (maxDate != null && yearWheel.getCurrentItem() + minYear == maxDate.get(Calendar.YEAR) && monthWheel.getCurrentItem() == maxDate.get(Calendar.MONTH)) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, maxDate.get(Calendar.DAY_OF_MONTH), dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                    if ((dayWheel.getCurrentItem() + 1) > maxDate.get(Calendar.DAY_OF_MONTH)) {
                        dayWheel.setCurrentItem(maxDate.get(Calendar.DAY_OF_MONTH) - 1);
                    }
                } else if (months_big.contains(String.valueOf(month_num))) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 31, dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                } else if (months_little.contains(String.valueOf(month_num))) {
                    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, 30, dayWheel);
                    dayWheel.setAdapter(numericWheelAdapter);
                    if ((dayWheel.getCurrentItem() + 1) > 30) {
                        dayWheel.setCurrentItem(30 - 1);
                    }
                } else {
                    // Leap check on the year shown by the year wheel, e.g. index 100 with minYear
                    // 1900 is 2000, which is divisible by 400, so February has 29 days.
                    if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0)
                            || ((yearWheel.getCurrentItem() + minYear) % 400 == 0)) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29, dayWheel));
                        if ((dayWheel.getCurrentItem() + 1) > 29) {
                            dayWheel.setCurrentItem(29 - 1);
                        }
                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28, dayWheel));
                        if ((dayWheel.getCurrentItem() + 1) > 28) {
                            dayWheel.setCurrentItem(28 - 1);
                        }
                    }
                }
            }
        };
        yearWheel.addChangingListener(wheelListenerYear);
        monthWheel.addChangingListener(wheelListenerMonth);
        // Row height of 66 units scaled by screen density, as in the other picker.
        yearWheel.itemHeight = (int) (66 * ScreenUtil.getDensity(context));
        monthWheel.itemHeight = (int) (66 * ScreenUtil.getDensity(context));
        dayWheel.itemHeight = (int) (66 * ScreenUtil.getDensity(context));

        TextView bt_sure = (TextView) view.findViewById(R.id.btn_datetime_sure);
        TextView bt_cancel = (TextView) view.findViewById(R.id.btn_datetime_cancel);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                // "至今" case: text is set only if textView is non-null, and the callback is not
                // invoked on this path.
                if (isNeedToToday && yearWheel.getCurrentItem() == yearWheel.getAdapter().getItemsCount() - 1) {
                    if (textView != null) {
                        textView.setText("至今");
                    }
                } else {
                    String month = "";
                    String day = "";
                    // Month is zero-padded, e.g. 3 becomes "03".
                    int tempMonth = (monthWheel.getCurrentItem() + 1);
                    month = tempMonth < 10 ? "0" + tempMonth : tempMonth + "";
                    String date = "";
                    if (needToShowDay) {
                        int tempDay = (dayWheel.getCurrentItem() + 1);
                        day = tempDay < 10 ? "0" + tempDay : tempDay + "";
                        date = (yearWheel.getCurrentItem() + minYear) + "-" + month + "-" + day;
                        // The callback gets the year as a string plus the padded month and day,
                        // e.g. "2020", "03", "05"; day is "" when days are hidden.
                        if (callback != null) {
                            callback.onDateSelected("" + (yearWheel.getCurrentItem() + minYear), month, day);
                        }
                    } else {
                        date = (yearWheel.getCurrentItem() + minYear) + "-" + month;
                        if (callback != null) {
                            callback.onDateSelected("" + (yearWheel.getCurrentItem() + minYear), month, "");
                        }
                    }
                    LogUtil.log("", "select current date is ---->" + date);
                    // textView may be null when the caller only wants the callback.
                    if (textView != null) {
                        textView.setText(date);
                    }
                }
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        VdsAgent.showDialog(dialog);
        // Returned after showing so the caller holds a reference to the open dialog.
        return dialog;
    }

    /**
     * Wraps rootView in a plain title-less Dialog with a transparent window background, sized
     * width by height and shifted by x and y from the centre.
     */
    public static Dialog showCenteredDialog(View rootView, int x, int y, int width, int height) {
        final Dialog dialog = new Dialog(rootView.getContext());
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        // Edits to params take effect only once passed back through setAttributes; with
        // Gravity.CENTER, x and y offset the window from the screen centre.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        // Transparent window background, so only rootView's own drawing is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(params);
        VdsAgent.showDialog(dialog);
        return dialog;

    }

    /**
     * 单按钮的提示框
     *
     * @param context        上下文
     * @param message        显示的信息
     * @param operateText    第一个按钮的显示文字
     * @param deleteListener 第一个按钮的监听器
     */
    public static ConfirmDialog showSimpleDialog(Context context, String message,
                                                 String operateText, ConfirmDialog.ButtonClickListener deleteListener, boolean isShow) {
        // Single-button form: cancel text, title and cancel listener are passed as null, so only
        // the first button (operateText with deleteListener) is configured.
        return showDualButtonDialog(context, message, null, operateText, null, null, deleteListener, isShow);
    }

    /**
     * 双按钮的提示框
     *
     * @param context        上下文
     * @param message        显示的信息
     * @param cancelText     第二个按钮的显示文字
     * @param deleteText     第一个按钮的显示文字
     * @param cancelListener 第二个按钮的监听器
     * @param deleteListener 第一个按钮的监听器
     */
    public static ConfirmDialog showDualButtonDialog(Context context, String message, String cancelText,
                                                     String deleteText, String title, ConfirmDialog.ButtonClickListener cancelListener,
                                                     ConfirmDialog.ButtonClickListener deleteListener, boolean isShow) {
        // Each setter gets its argument even when it is null; showing is the last step.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        dialog.setCancelText(cancelText);
        dialog.setDeleteText(deleteText);
        dialog.setTitle(title);
        dialog.setDeleteListener(deleteListener);
        dialog.setCancelListener(cancelListener);
        if (cancelText != null && cancelText.length() > 0 && cancelListener != null) {
            dialog.setCancelListener(cancelListener);
        }
        // Shown only when isShow is true and it is not already showing; it is returned either way,
        // so a caller can keep a hidden dialog and show it later.
        if (isShow && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 创建一个弹出窗口
     *
     * @param view    弹出窗口中显示的视图
     */
    public static CommonPopup showPopup(Context context, View view, boolean isShow, int gravity) {
        // Same pattern as the dialogs: built with the given view and gravity, shown only if isShow
        // is true and it is not already showing, and always returned.
        CommonPopup popup = new CommonPopup(context, view, gravity);
        if (isShow && popup != null && !popup.isShowing()) {
            popup.show();
        }
        return popup;
    }

    /**
     * 显示输入框
     *
     * @param listener   按钮监听器
     */
    public static InputPopupWindow showOptionDialog(Context context, String name, final InputPopupWindow.OnButtonClickListener listener) {
        // The listener receives the popup before it is attached, so its handlers can reach the
        // window; a null listener skips that step but is still passed to setButtonListener, and
        // the popup is always shown.
        InputPopupWindow popupWindow = new InputPopupWindow(context, name);
        if (listener != null) {
            listener.setPopup(popupWindow);
        }
        popupWindow.setButtonListener(listener);
        popupWindow.show();
        return popupWindow;

    }

    /**
     * Receives the picked date as strings: the year (e.g. "2020"), the month padded to two digits,
     * and the day padded or "" when days are hidden; only showDatePickerWithCallback's confirm
     * calls it, and not on the "至今" or cancel paths.
     */
    public static abstract class DateSelectListener {
        public abstract void onDateSelected(String year, String month, String day);
    }
}
