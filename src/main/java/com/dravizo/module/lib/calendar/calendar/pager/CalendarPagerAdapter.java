/*
 * Base ViewPager adapter for the calendar. It shares the month view pool, the marked dates and the
 * click listener of a CalendarView, and loads the cell drawables and colors once. It tracks
 * today's date and the selected date as formatted strings. Subclasses set centerPosition and
 * pageCount and build the pages, while the style helpers here repaint a single day cell through
 * its cal_container, gongli and nongli children. Changing selectedDate alone does not repaint
 * cells already on screen.
 */
package com.dravizo.module.lib.calendar.calendar.pager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.common.util.ToastUtils;
import com.dravizo.module.lib.calendar.R;
import com.dravizo.module.lib.calendar.calendar.CalendarView;
import com.dravizo.module.lib.calendar.calendar.LunarCalendar;
import com.dravizo.module.lib.calendar.calendar.util.CalendarUtils;
import com.dravizo.module.lib.calendar.calendar.listener.DayClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历的适配器
 *
 */
public class CalendarPagerAdapter extends PagerAdapter {

    /** 中间的位置:今天所在月份对应的页 **/
    protected int centerPosition;
    /** 一共的页数 **/
    int pageCount = 0;

    /** 今天对应的项 **/
    ViewGroup selectedView;
    /** 选中的日期 **/
    public String selectedDate = "";
    /** 今天的日期 **/
    String todayDate = "";
    /** 月份视图缓存 **/
    List<View> monthPool;
    /** 日历的上下文 **/
    Context context;
    /** 标记的日期 **/
    ArrayList<String> markedDates = new ArrayList<String>();
    /** 每一项条目的点击 **/
    DayClickListener clickListener;

    /** 今天的背景 **/
    Drawable cardBackground;
    /** 未选中时的背景 **/
    Drawable plainBackground;
    /** 当前选中项的背景 **/
    Drawable selectedBackground;
    /** 默认的字体颜色 **/
    int textColorPrimary;
    /** 未选中时农历的字体颜色 **/
    int textColorHint;
    /** 选中时的字体颜色 **/
    int textColorWhite;
    /** 今天的字体颜色 **/
    int textColorOrange;

    /** 是否强制刷新 **/
    static boolean forceRefresh = false;

    /**
     * 日历的适配器
     * @param calendarView 自定义的日历
     */
    public CalendarPagerAdapter(CalendarView calendarView) {
        // The pool and the marked-date list are the CalendarView's own list objects, so later
        // markSelected calls are seen here. The listener is read only once, so a listener set on
        // the CalendarView afterwards is not picked up.
        monthPool = calendarView.monthViews;
        context = calendarView.context;
        markedDates = calendarView.selectedDates;
        clickListener = calendarView.listener;

        // init style
        Resources res = context.getResources();
        // A resource id of 0 means unset and falls back to the default drawables.
        selectedBackground = res.getDrawable(calendarView.selectedBackgroundRes == 0 ? R.drawable.yuan : calendarView.selectedBackgroundRes);
        cardBackground = res.getDrawable(calendarView.backgroundRes == 0 ? R.drawable.calendar_background : calendarView.backgroundRes);
        plainBackground = res.getDrawable(R.drawable.white);
        textColorPrimary = res.getColor(R.color.black_deep);
        textColorHint = res.getColor(R.color.last_msg_tv_color);
        textColorWhite = res.getColor(R.color.white);
        textColorOrange = res.getColor(R.color.orange);

        Calendar calendar = Calendar.getInstance(); // 今天
        todayDate = CalendarUtils.formatDate(calendar);
        selectedDate = CalendarUtils.formatDate(calendar); // 时间选择
    }

    /**
     * 是否强制刷新
     * @return forceRefresh
     */
    public static boolean isForceRefresh() {
        return forceRefresh;
    }
    
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the page; the view stays in monthPool and is reused by a later
        // instantiateItem.
        container.removeView((View) object);
        LogUtil.logFormatString("destroyItem --> " + position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager drop and recreate every page on
        // notifyDataSetChanged, so styles and markers are redrawn from the current state.
        return POSITION_NONE;
    }


    /**
     * Object类型的条目内容
     * @param position 下标
     * @return 条目，此处为null
     */
    public Object getItem(int position) {
        // CalendarPageListener casts this result, so it needs a subclass that returns a DateInfo
        // for each page.
        return null;
    }

    /**
     * 格式化日期
     * @param date 日期
     */
    String formatDate(Calendar date) {
        String day = "";
        try {
            day = LunarCalendar.getInstance().getLunarDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // get the lunar month
        if (day.equals("初一")) {
            // Reached only on the first lunar day (初一), so that cell shows the lunar month name
            // instead. If the lookup above threw, day stays empty and is returned empty.
            day = LunarCalendar.getInstance().getLunarMonth(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        }
        return day;
    }

    /**
     * 设置日期
     */
    public void setSelectedDate(String date) {
        // Accepts only strings with exactly three dash-separated parts and zero-pads the month and
        // day, so 2020-3-5 becomes 2020-03-05. Anything else, including null or empty, shows a
        // toast and keeps the previous selection.
        if (!TextUtils.isEmpty(date) && date.split("-").length == 3) {
            String[] tempSplit = date.split("-");
            if (tempSplit[1].length() <= 1) {
                tempSplit[1] = "0" + tempSplit[1];
            }
            if (tempSplit[2].length() <= 1) {
                tempSplit[2] = "0" + tempSplit[2];
            }
            selectedDate = tempSplit[0] + "-" + tempSplit[1] + "-" + tempSplit[2];
        } else {
            ToastUtils.show("selectTime error");
        }
    }

    /**
     * 重置为当前的日期
     */
    public void resetToToday() {
        Calendar calendar = Calendar.getInstance();
        // Only the string changes; cells on screen keep their styles until their pages are
        // rebuilt.
        selectedDate = CalendarUtils.formatDate(calendar); // 时间选择
    }
    
    public int getCenterPosition() {
        return centerPosition;
    }
    
    public void clickSelectedView() {
        if (selectedView != null) {
            // selectedView is the today cell of the last filled page that contains today, so this
            // replays a tap on today through its CellClickListener.
            selectedView.performClick();
        }
    }


    /**
     * 取消当前项的选择
     * @param cell 项
     */
    void applySelectedStyle(ViewGroup cell) {
        if (cell != null) {
            // Gives the cell the card background with orange day and lunar text. The month adapter
            // uses it for today when today is not the selected date.
            cell.findViewById(R.id.cal_container).setBackgroundDrawable(cardBackground);
            ((TextView) cell.findViewById(R.id.gongli)).setTextColor(textColorOrange);
            ((TextView) cell.findViewById(R.id.nongli)).setTextColor(textColorOrange);
        }
    }

    /**
     * 选择了某一项
     * @param cell 项
     */
    private void applyTodayStyle(ViewGroup cell) {
        if (cell != null) {
            // Gives the cell the selected background with white text; bindCell uses it for the
            // cell it records as the selection.
            cell.findViewById(R.id.cal_container).setBackgroundDrawable(selectedBackground);
            ((TextView) cell.findViewById(R.id.gongli)).setTextColor(textColorWhite);
            ((TextView) cell.findViewById(R.id.nongli)).setTextColor(textColorWhite);
        }
    }

    /**
     * 取消某一项的选择
     * @param cell 项
     */
    void applyDefaultStyle(ViewGroup cell) {
        if (cell != null) {
            cell.findViewById(R.id.cal_container).setBackgroundDrawable(plainBackground);
            ((TextView) cell.findViewById(R.id.gongli)).setTextColor(textColorPrimary);
            ((TextView) cell.findViewById(R.id.nongli)).setTextColor(textColorHint);
        }
    }

    /**
     * Per-page selection state kept in the month layout's tag: the cell currently drawn as
     * selected, and today's cell.
     */
    class CellHolder {
        public ViewGroup selectedCell;
        public ViewGroup todayCell;
    }

    /**
     * 绑定项状态
     * @param holder 缓冲对象
     * @param cell 项
     */
    void bindCell(CellHolder holder, ViewGroup cell) {
        // Paints the cell with the selected style and records it as the page's selected cell, so a
        // later click or refill can restore it.
        applyTodayStyle(cell);
        holder.selectedCell = cell;
        holder.selectedCell.setTag(cell.getTag());
    }

    /**
     * 更新标记点-有事件
     */
    void updateMarker(ViewGroup cell, boolean change) {
        // Swaps the dot image only on cells whose dot is already visible, so unmarked days never
        // gain a dot. A true flag picks the today image and false picks the other one.
        if (cell != null) {
            ImageView point = (ImageView) cell.findViewById(R.id.imv_point);
            if (point != null && point.getVisibility() == View.VISIBLE) {
                if (change) {
                    point.setImageResource(R.drawable.calendar_item_point_today);
                } else {
                    point.setImageResource(R.drawable.calendar_item_point_not_today);
                }
            }
        }
    }

}
