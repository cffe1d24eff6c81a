/*
 * Shows a calendar as a month pager and a week pager kept in step, with a list below of the events
 * on the selected day. Setup shows a loading view, builds the pagers and list after 20 ms, and
 * asks CalendarPresenter to load the shown month after 100 ms. Results come back through
 * eventBusHandler. There they are cached per "yyyy-MM" month in calendarCache and marked on both
 * calendar views, and loadEventsFor fills the shared events list from that cache. The field today
 * holds the shown month, selectedDate holds the picked day, and syncEnabled stops week page
 * changes from moving the month pager while the week pager is being repositioned.
 */
package com.dravizo.module.lib.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.module.web.loading.LoadingDialog;
import com.dravizo.library.baseconfig.module.web.loading.LoadingView;
import com.dravizo.module.lib.calendar.bean.CalendarInfoResponse;
import com.dravizo.module.lib.calendar.calendar.CalendarView;
import com.dravizo.module.lib.calendar.calendar.listener.CalendarPageListener;
import com.dravizo.module.lib.calendar.calendar.listener.CalendarSelectListener;
import com.dravizo.module.lib.calendar.calendar.listener.DayClickListener;
import com.dravizo.module.lib.calendar.calendar.listener.MonthPageListener;
import com.dravizo.module.lib.calendar.calendar.pager.CalendarPagerAdapter;
import com.dravizo.module.lib.calendar.calendar.pager.MonthPagerAdapter;
import com.dravizo.module.lib.calendar.calendar.pager.WeekPagerAdapter;
import com.dravizo.module.lib.calendar.calendar.util.CalendarUtils;
import com.dravizo.module.lib.calendar.calendar.util.DpUtils;
import com.dravizo.module.lib.calendar.calendar.widget.HandMoveLayout;
import com.dravizo.module.lib.calendar.calendar.widget.HasTwoAdapterViewpager;
import com.dravizo.module.lib.calendar.event.EventListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class MyCalendarActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        CalendarSelectListener {

    /**
     * 显示月份的Calendar
     */
    @BindView(R.id.calendar_month_viewpager)
    HasTwoAdapterViewpager monthViewPager;
    @BindView(R.id.calendar_week_viewpager)
    HasTwoAdapterViewpager weekViewPager;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.imgTriangle)
    ImageView imgTriangle;
    @BindView(R.id.eventList)
    ListView eventsListview;
    @BindView(R.id.ll_no_data)
    LinearLayout emptyView;
    @BindView(R.id.handMoveLayout)
    HandMoveLayout handMoveLayout;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.gestureLayout)
    LinearLayout gestureLayout;
    @BindView(R.id.weekLayout)
    LinearLayout weekLayout;

    private CalendarView weekCalendarView;
    private CalendarView monthCalendarView;
    private WeekPagerAdapter weekAdapter;
    private MonthPagerAdapter monthAdapter;
    private EventListAdapter eventListAdapter;
    private Dialog dateDialog;
    private CalendarPresenter calendarPresenter;
    private LoadingView loadingPresenter;
    private View loadingView;
    /**
     * Holds the cache entry that loadEventsFor looked up most recently; it may be null when that
     * month has not loaded.
     */
    private CalendarInfoResponse calendarInfo;
    /**
     * Keyed by the first seven characters of the first item's date with "/" turned into "-", so
     * keys take the "yyyy-MM" form; only eventBusHandler adds entries.
     */
    private HashMap<String, CalendarInfoResponse> calendarCache = new HashMap<>();
    /**
     * This is the same list object handed to EventListAdapter, so clearing or filling it and then
     * calling notifyDataSetChanged is how the list refreshes; it mixes birthday, repayment and
     * holiday beans.
     */
    private List<Object> events = new ArrayList<>();

    /**
     * Flipped by toggleTriangle; opening the picker and dismissing it each toggle once, so the
     * arrow returns to its start.
     */
    private boolean triangleExpanded = true;
    private Handler handler = new Handler();
    /**
     * Starts as the current moment, but weekRowOf, jumpToMonth and the month page listener move it
     * to the first day of the shown month; it drives the title text, the pager height and the
     * month passed to loadCalendar.
     */
    private Calendar today = Calendar.getInstance();
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * 月份和星期的联动flag
     */
    private boolean syncEnabled = true;

    private static String TAG = "MyCalendarActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_calendar);
        baseNewTitleBarView.setCenterTitle("标题");
        baseNewTitleBarView.setVisibility(View.GONE);
        // The presenter is created before initCalendarViews because scheduleMonthSync, called from
        // there, uses it in a delayed task.
        calendarPresenter = new CalendarPresenter(this);
        initCalendarViews();
        checkRegisteredActivity();
    }


    private void initCalendarViews() {
        // The month is 1-based here because Calendar.MONTH counts from 0.
        txtDate.setText(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月");
        initLoading();

        // The pagers, list and height are built on a 20 ms delayed post; the 100 ms load posted
        // just after normally runs later, so monthCalendarView exists before a response reaches
        // eventBusHandler.
        baseNewTitleBarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMonthView();
                initWeekView();
                initEventList();
                adjustMonthHeight(today);
                showContent();
            }
        }, 20);
        scheduleMonthSync();
        // weekRowOf sets its argument to day 1, so after this call today holds the first of the
        // current month.
        handMoveLayout.setRowNum(weekRowOf(today));

        // Setting a click listener makes the layout clickable, so taps on it are consumed here;
        // the body only reports the click to the GrowingIO agent.
        gestureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    private void initMonthView() {
        monthCalendarView = new CalendarView(this);
        // A month-cell tap selects that day (fromMonth true, so only the week pager is refreshed)
        // and tells handMoveLayout which row holds it.
        monthCalendarView.listener = new DayClickListener() {
            @Override
            public void onItemClick(ViewGroup view, View clickedView, String date, int row) {
                selectDate(date, true);
                handMoveLayout.setRowNum(row);
            }
        };
        monthAdapter = new MonthPagerAdapter(monthCalendarView);
        monthViewPager.setAdapter(monthAdapter);
        // Starting at the adapter's center position leaves room to page both backward and forward;
        // jumpToMonth counts offsets from the current item.
        monthViewPager.setCurrentItem(monthAdapter.getCenterPosition());
        monthViewPager.setOnPageChangeListener(new MonthPageChangeListener(monthAdapter));
        // Registers this activity so the pager can call bindPager.
        monthViewPager.setListener(this);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
        monthViewPager.setOffscreenPageLimit(0);
    }

    private void initWeekView() {
        weekCalendarView = new CalendarView(this, R.layout.week);
        weekCalendarView.listener = new DayClickListener() {
            @Override
            public void onItemClick(ViewGroup view, View clickedView, String date, int row) {
                // A week-cell tap selects the day with fromMonth false, so only the month pager is
                // refreshed and the row stays unchanged.
                selectDate(date, false);
            }
        };
        weekAdapter = new WeekPagerAdapter(weekCalendarView);
        weekViewPager.setAdapter(weekAdapter);
        weekViewPager.setCurrentItem(weekAdapter.getCenterPosition());
        weekViewPager.setOnPageChangeListener(new WeekPageChangeListener(weekAdapter));
        weekViewPager.setListener(this);
        weekViewPager.setOffscreenPageLimit(0);
    }

    private void initEventList() {
        eventListAdapter = new EventListAdapter(this, events);
        eventsListview.setAdapter(eventListAdapter);
        eventsListview.setOnItemClickListener(this);
        // The no-data layout shows whenever events is empty.
        eventsListview.setEmptyView(emptyView);
        eventListAdapter.notifyDataSetChanged();
    }

    private void initLoading() {
        loadingPresenter = new LoadingDialog();
        loadingView = loadingPresenter.createView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingLayout.addView(loadingView, layoutParams);
        // Loading keeps running until showContent stops it 150 ms after the content becomes
        // visible.
        loadingPresenter.startLoading();
    }

    private void showContent() {
        gestureLayout.setVisibility(View.VISIBLE);
        weekLayout.setVisibility(View.VISIBLE);
        baseNewTitleBarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //结束加载界面
                loadingPresenter.stopLoading();
            }
        }, 150);
    }

    /**
     * 选中日期
     *
     * @param date      选中的日期
     * @param fromMonth true代表从月视图页面传过来的。不需要刷新当前的月视图
     */
    private void selectDate(String date, boolean fromMonth) {
        // Requires at least three "-" separated parts; non-numeric parts would make
        // Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(date) || date.split("-").length < 3) {
            return;
        }
        selectedDate.set(Calendar.YEAR, Integer.valueOf(date.split("-")[0]));
        // The month text is 1-based and Calendar months are 0-based, hence the minus 1.
        selectedDate.set(Calendar.MONTH, Integer.valueOf(date.split("-")[1]) - 1);
        selectedDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(date.split("-")[2]));
        // Only the other pager is refreshed, since the one that was tapped already shows the
        // selection.
        if (fromMonth) {
            weekAdapter.setSelectedDate(date);
            weekAdapter.notifyDataSetChanged();
        } else {
            monthAdapter.setSelectedDate(date);
            monthAdapter.notifyDataSetChanged();
        }
        loadEventsFor(date);
    }

    private void checkRegisteredActivity() {
        if (registeredActivity != null) {
        }
    }

    /**
     * Set once by eventBusInit to the first MyCalendarActivity sent in a ValueHolder.
     */
    private MyCalendarActivity registeredActivity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
        // On success, the response's month is cached, every event day is marked on both views, and
        // then the event list for a default day is loaded.
        if ("com.brirovan.yicaifuapp.module.mine.MyCalendarActivityPresenter_get_calendar".equals(keyValue.key)) {
            CalendarInfoResponse response = (CalendarInfoResponse) keyValue.value;
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                // Takes the cache key from the first item only, e.g. a date with "/" separators
                // becomes "-" separated and is cut to its first 7 characters.
                String month = response.getData().get(0).getDate().replace("/", "-").substring(0, 7);
                calendarCache.put(month, response);
                for (CalendarInfoResponse.DataBean bean : response.getData()) {
                    String eventDate = bean.getDate().replace("/", "-");
                    monthCalendarView.markSelected(eventDate);
                    weekCalendarView.markSelected(eventDate);
                }
            }
            // Both adapters are redrawn even when the response is empty, so the views leave their
            // loading state.
            monthAdapter.notifyDataSetChanged();
            weekAdapter.notifyDataSetChanged();
            Calendar calendar = Calendar.getInstance();
            // When the shown month is the device's current month, the real current day is listed;
            // otherwise the 1st of the shown month is listed. Both are zero-padded so they match
            // the cache keys.
            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                loadEventsFor(calendar.get(Calendar.YEAR) + "-" + CalendarUtils.padZero(calendar.get(Calendar.MONTH) + 1) + "-" + CalendarUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH)));
            } else {
                loadEventsFor(today.get(Calendar.YEAR) + "-" + CalendarUtils.padZero(today.get(Calendar.MONTH) + 1) + "-01");
            }
        } else if ("com.brirovan.yicaifuapp.module.mine.MyCalendarActivityPresenter_get_calendar_fail".equals(keyValue.key)) {
            monthAdapter.notifyDataSetChanged();
            weekAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void eventBusInit(ValueHolder valueHandler) {
        // Only the first matching holder is kept; later ones are ignored.
        if (registeredActivity == null && valueHandler.value instanceof MyCalendarActivity) {
            registeredActivity = (MyCalendarActivity) valueHandler.value;
        }
    }

    private void scheduleMonthSync() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新日程表数据
                calendarPresenter.loadCalendar(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1));
            }
        }, 100);
    }

    /***
     *		选中的日期是当月的第几周时，选中显示
     */
    private int weekRowOf(Calendar calendar) {
        Calendar date = calendar;
        int day = date.get(Calendar.DAY_OF_MONTH);
        // date is the caller's own Calendar, not a copy, so this line moves the caller to day 1.
        date.set(Calendar.DAY_OF_MONTH, 1);
        int week = date.get(Calendar.DAY_OF_WEEK);
        // Gives a zero-based week row. Example: the 15th, with the 1st on a Wednesday (DAY_OF_WEEK
        // 4), gives (4 - 2 + 15) / 7 = 2, which is the third row.
        int weekRow = (week - 2 + day) / 7;
        return weekRow;
    }

    @OnClick({R.id.imgBackIcon, R.id.txtDate, R.id.imgToday})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.imgBackIcon) {
            finish();
        } else if (id == R.id.txtDate) {
            // Opening the picker rotates the arrow; DialogDismissListener rotates it back.
            showDatePicker();
            toggleTriangle();
        } else if (id == R.id.imgToday) {
            Calendar calendar = Calendar.getInstance();
            // The adapters get unpadded year-month-day parts, while loadEventsFor below gets the
            // zero-padded form that matches calendarCache keys.
            String todayStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            monthAdapter.setSelectedDate(todayStr);
            weekAdapter.setSelectedDate(todayStr);
            weekAdapter.notifyDataSetChanged();
            selectedDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            selectedDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            selectedDate.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            // The week pager is positioned before the month pager moves.
            syncWeekPosition();
            jumpToMonth(calendar.get(Calendar.YEAR) + "", (calendar.get(Calendar.MONTH) + 1) + "", calendar.get(Calendar.DAY_OF_MONTH) + "");
            loadEventsFor(calendar.get(Calendar.YEAR) + "-" + CalendarUtils.padZero((calendar.get(Calendar.MONTH) + 1)) + "-" + CalendarUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH)));
            monthAdapter.notifyDataSetChanged();
            weekAdapter.notifyDataSetChanged();
        }
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes events directly, since the list has no header rows.
        Object event = events.get(position);
        if (event instanceof CalendarInfoResponse.DataBean.BirthdaysBean) {
            CalendarInfoResponse.DataBean.BirthdaysBean bean = (CalendarInfoResponse.DataBean.BirthdaysBean) event;
            ActivityRouter.invokeActivity(MyCalendarActivity.this, "module.appyicaifu.CustomDetailActivity",
                    RouteParams.create()
                            .put("id", bean.getUserCustomerContactId())
            );
        } else if (event instanceof CalendarInfoResponse.DataBean.RepaymentsBean) {
            CalendarInfoResponse.DataBean.RepaymentsBean bean = (CalendarInfoResponse.DataBean.RepaymentsBean) event;
            // A repayment opens the held-product detail screen with its order id and product name.
            ActivityRouter.invokeActivity(MyCalendarActivity.this, "module.appyicaifu.HoldProductDetailActivity",
                    RouteParams.create()
                            .put("orderId", bean.getOrderId())
                            .put("productName", bean.getProductName())
            );
        } else if (event instanceof CalendarInfoResponse.DataBean.HolidaysBean) {

        }
    }

    @Override
    public void bindPager(ViewPager vp) {
        // Only the week pager triggers this. Sync is switched off and then restored by
        // syncWeekPosition, so that the week jump does not move the month pager through
        // WeekPageChangeListener.
        if (null != vp && vp.getAdapter() instanceof WeekPagerAdapter) {
            syncEnabled = false;
            syncWeekPosition();
        }
    }

    private void syncWeekPosition() {
        // Passes selectedDate's 0-based month to the adapter.
        int targetPosition = weekAdapter.getPosition(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        LogUtil.debug("targetPosition", targetPosition + "");
        // Passing false jumps without a scroll animation.
        weekViewPager.setCurrentItem(targetPosition, false);
        weekAdapter.notifyDataSetChanged();
        // Sync is turned back on here, which pairs with bindPager turning it off.
        syncEnabled = true;
    }

    /**
     * Takes a 1-based month as text; only the year and month are used, and the day argument is
     * ignored.
     */
    private void jumpToMonth(String year, String month, String day) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, 1);
        // The target page is the current page shifted by CalendarUtils.monthsBetween from today to
        // the first of the target month.
        int monthPosition = CalendarUtils.monthsBetween(today, calendar) + monthViewPager.getCurrentItem();
        // Targets outside the adapter's range are ignored, and today then keeps its old month.
        if (monthPosition >= 0 && monthPosition < monthAdapter.getCount()) {
            monthViewPager.setCurrentItem(monthPosition);
            today.set(Integer.valueOf(year), Integer.valueOf(month) - 1, 1);
        }
    }

    private void showDatePicker() {
        Calendar maxCalendar = new GregorianCalendar();
        // The picker range runs from December three years back to December three years ahead; the
        // day of month stays the current one.
        maxCalendar.add(Calendar.YEAR, 3);
        maxCalendar.set(Calendar.MONTH, 11);
        Calendar minCalendar = new GregorianCalendar();
        minCalendar.add(Calendar.YEAR, -3);
        minCalendar.set(Calendar.MONTH, 11);

        dateDialog = DateDialogUtils.showDatePickerWithCallback(this, today, null, minCalendar, maxCalendar, false, false, new DateSelectListener());
        // If no dialog is returned, no dismiss listener is set, so the arrow stays rotated.
        if (dateDialog != null)
            dateDialog.setOnDismissListener(new DialogDismissListener());
    }

    class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface arg0) {
            // Rotates the arrow back; this pairs with the toggle made when the date text was
            // clicked.
            MyCalendarActivity.this.toggleTriangle();
        }
    }

    public class DateSelectListener extends DateDialogUtils.DateSelectListener {
        @Override
        public void onDateSelected(String removeHourYear, String removeHourMonth, String removeHourDay) {
            Log.e("选中的日期", removeHourYear + "年" + removeHourMonth + "月");
            Log.e("current 日期", today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月");
            // Only the picked year and month move the month pager.
            jumpToMonth(removeHourYear, removeHourMonth, removeHourDay);
        }
    }

    /**
     * 加载选中日期的事件列表
     *
     * @param date
     */
    private void loadEventsFor(String date) {
        // Expects a zero-padded "yyyy-MM-dd" string: the first 7 characters must equal a cache
        // key, and text shorter than 7 characters throws StringIndexOutOfBoundsException.
        String month = date.substring(0, 7);
        calendarInfo = calendarCache.get(month);
        // The list is cleared first, so a month that is not cached, or a day without marks, shows
        // the empty view.
        events.clear();
        // Events appear only for a day that is also present in monthCalendarView.selectedDates.
        if (calendarInfo != null && monthCalendarView.selectedDates.contains(date)) {
            List<CalendarInfoResponse.DataBean> dataList = calendarInfo.getData();
            for (CalendarInfoResponse.DataBean bean : dataList) {
                if (date.equals(bean.getDate().replace("/", "-"))) {  //选中的日期是否包含在查询的日期内
                    List<CalendarInfoResponse.DataBean.BirthdaysBean> birthdaysBeanList = bean.getBirthdays();
                    if (birthdaysBeanList != null && birthdaysBeanList.size() > 0) {
                        for (CalendarInfoResponse.DataBean.BirthdaysBean birthdaysBean : birthdaysBeanList) {
                            // Each birthday bean's birthday field is overwritten with the day's
                            // date in "-" form before it is listed.
                            birthdaysBean.setBirthday(bean.getDate().replace("/", "-"));
                            events.add(birthdaysBean);
                        }
                    }
                    List<CalendarInfoResponse.DataBean.RepaymentsBean> repaymentsBeanList = bean.getRepayments();
                    if (repaymentsBeanList != null && repaymentsBeanList.size() > 0) {
                        for (CalendarInfoResponse.DataBean.RepaymentsBean repaymentsBean : repaymentsBeanList) {
                            events.add(repaymentsBean);
                        }
                    }
                    List<CalendarInfoResponse.DataBean.HolidaysBean> holidaysBeanList = bean.getHolidays();
                    if (holidaysBeanList != null && holidaysBeanList.size() > 0) {
                        for (CalendarInfoResponse.DataBean.HolidaysBean holidaysBean : holidaysBeanList) {
                            // Events are listed in the order birthdays, repayments, holidays.
                            events.add(holidaysBean);
                        }
                    }
                }
            }
        }
        eventListAdapter.notifyDataSetChanged();
    }

    /**
     * 调整月视图高度
     */
    private void adjustMonthHeight(Calendar calendar) {
        LinearLayout.LayoutParams viewpagerLayoutParams = (LinearLayout.LayoutParams) monthViewPager
                .getLayoutParams();
        int rows = computeRowCount(calendar);
        // Each row is 50 dp high; six rows give 300 dp, which is then converted to pixels.
        int height = DpUtils.dp2px(this, rows * 50);
        viewpagerLayoutParams.height = height;
        monthViewPager.setLayoutParams(viewpagerLayoutParams);
    }

    private void toggleTriangle() {
        if (triangleExpanded) {
            // The arrow rotates over 300 ms between 0 and -180 degrees.
            imgTriangle.animate().setDuration(300).rotation(-180).start();
        } else {
            imgTriangle.animate().setDuration(300).rotation(0).start();
        }
        triangleExpanded = !triangleExpanded;
    }

    private int computeRowCount(Calendar calendar) {
        Calendar date = new GregorianCalendar();
        date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        int days = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        int week = date.get(Calendar.DAY_OF_WEEK);
        // 将当月第一天的星期转换为从0开始（周日为0）
        if (week == Calendar.SUNDAY) {
            week = 0;
        } else {
            week = week - 1;
        }
        int t;
        // Rounds (leading blanks + days) / 7 up. Example: a 31-day month starting on Saturday
        // gives 6 + 31 = 37, and 37 / 7 = 5 with a remainder, so 6 rows.
        if ((week + days) % 7 == 0) {
            t = (week + days) / 7;
        } else {
            t = (week + days) / 7;
            t = t + 1;
        }
        // handMoveLayout gets the same row count as the pager height.
        handMoveLayout.setCalendarLineCount(t);
        return t;
    }

    class WeekPageChangeListener extends CalendarPageListener {
        public WeekPageChangeListener(CalendarPagerAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onDateSelected(int year, int month, int day) {
            // While bindPager is repositioning the week pager, week page changes do not move the
            // month pager.
            if (MyCalendarActivity.this.syncEnabled) {
                jumpToMonth(year + "", month + "", day + "");
            }
        }

    }

    class MonthPageChangeListener extends MonthPageListener {
        public MonthPageChangeListener(MonthPagerAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onDateSelected(int year, int month, int day) {
            LogUtil.debug("onCalendarPageChange", year + " " + month + " " + day + " ");
            txtDate.setText(year + "年" + month + "月");
            // The title, today and selectedDate all move to the first of the newly shown month
            // before the height is recomputed.
            today.set(year, month - 1, 1);
            selectedDate.set(year, month - 1, 1);
            adjustMonthHeight(today);

            Calendar calendar = Calendar.getInstance();
            //判断是否为当前月
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == (month - 1)) {
                selectDate(year + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH), true);
                // A fresh Calendar is passed, so weekRowOf's reset to day 1 does not touch today.
                handMoveLayout.setRowNum(weekRowOf(Calendar.getInstance()));
            } else {
                selectDate(year + "-" + month + "-01", true);
                handMoveLayout.setRowNum(0);
            }
            monthAdapter.notifyDataSetChanged();
            // Requests the new month's data; eventBusHandler will fill the list again when it
            // arrives.
            scheduleMonthSync();
            //切换月份，清除显示的事件
            events.clear();
            eventListAdapter.notifyDataSetChanged();
        }
    }

    public static class MyCalendarActivityInitInfo {
    }
}
