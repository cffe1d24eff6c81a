/*
 * Shows one month per ViewPager page across 84 pages placed around the current month. Each page
 * fills a grid of six rows by seven columns with Gregorian and lunar labels, event dots and
 * selection styles. instantiateItem takes a layout from the shared pool, resets its MonthHolder
 * and calls fillMonth. Every visible cell gets a CellClickListener that restores the previously
 * selected cell, selects the tapped one, updates selectedDate and notifies the DayClickListener.
 */
package com.dravizo.module.lib.calendar.calendar.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.module.lib.calendar.R;
import com.dravizo.module.lib.calendar.calendar.CalendarView;
import com.dravizo.module.lib.calendar.calendar.util.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 按照月份显示
 */
public class MonthPagerAdapter extends CalendarPagerAdapter {
    
    /**
     * Adds the page's year-month prefix to the selection state stored in the layout tag.
     */
    class MonthHolder extends CellHolder {
        public String yearMonth;
    }

    class CellClickListener implements View.OnClickListener {
        private MonthHolder holder;
        private ViewGroup clickedView;
        /**
         * Row index of the cell within the month grid; fillMonth sets it and it is passed on as
         * the click position.
         */
        private int position;

        /**
         * 日期点击事件
         * @param holder 月份缓存
         */
        public CellClickListener(MonthHolder holder) {
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ViewGroup cell = (ViewGroup) v;
            clickedView = cell;
            // restore the style of the previously selected cell
            if (holder.selectedCell != null && holder.selectedCell.getTag() != null) {
                if (todayDate.equals(holder.selectedCell.getTag())) {
                    applySelectedStyle(holder.selectedCell);
                    MonthPagerAdapter.this.updateMarker(holder.selectedCell, true);
                } else {
                    applyDefaultStyle(holder.selectedCell);
                    MonthPagerAdapter.this.updateMarker(holder.selectedCell, false);
                }
            }
            // set clicked cell to color_selected
            MonthPagerAdapter.this.updateMarker(clickedView, true);
            // The tapped cell becomes the holder's selection, and its tag becomes selectedDate.
            // The listener receives a null parent and the row index.
            bindCell(holder, clickedView);
            setSelectedDate(clickedView.getTag().toString());
            if (clickListener != null) {
                clickListener.onItemClick(null, clickedView, clickedView.getTag().toString(), position);
            }
        }
        
        public void setPosition(int position) {
            this.position = position;
        }
    }

    /** 日历的启动入口 **/
    public MonthPagerAdapter(CalendarView calendarView) {
        super(calendarView);
        initPaging();
    }

    /** 初始化日期、页数与中间位置 **/
    private void initPaging() {
        Calendar calendar = Calendar.getInstance(); // 今天
        todayDate = CalendarUtils.formatDate(calendar);
        selectedDate = CalendarUtils.formatDate(calendar); // 时间选择
        // Page 36 plus the current month index is this month, so page 0 is January three years
        // back and page 83 is December three years ahead. In March, for example, the center is 38.
        centerPosition = calendar.get(Calendar.MONTH) + 36;
        pageCount = 7 * 12;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.logFormatted("instantiateItem", " " + position);
        ViewGroup layout = null;
        // Until the pool holds seven views, a new month layout is inflated. After that the oldest
        // pooled view is taken from the front and appended again, so views rotate through the pool
        // in order.
        if (monthPool.size() < 7) {
            LayoutInflater inflater = LayoutInflater.from(context);
            layout = (ViewGroup) inflater.inflate(R.layout.month, null);
        } else {
            layout = (ViewGroup) monthPool.get(0);
            monthPool.remove(0);
        }
        monthPool.add(layout);
        // A recycled view may still be attached here, and adding a view that already has a parent
        // throws, so it is detached first; an addView failure is only printed.
        if (container.indexOfChild(layout) != -1) {
            container.removeView(layout);
        }
            try {
                container.addView(layout);
            } catch (Exception e) {
            e.printStackTrace();
        }
        
        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        // Same offset rule as MonthPageListener: with center 38, position 40 gives the month two
        // after today's.
        now.add(Calendar.MONTH, - (centerPosition - position));

        MonthHolder holder = null;
        // A fresh layout gets a new holder. A reused one keeps its holder but drops the old
        // selected cell and clears that cell's tag, so a stale selection is not restored.
        if (layout.getTag() == null) {
            holder = this.new MonthHolder();
        } else {
            holder = (MonthHolder) layout.getTag();
        }
        holder.yearMonth = CalendarUtils.formatDate(now).substring(0, 7);
        if (holder.selectedCell != null) {
            holder.selectedCell.setTag(null);
            holder.selectedCell = null;
        }
        layout.setTag(holder);
        fillMonth(layout, now);
        return layout;
    }
    
    /**
     * 选择的当前月份
     * @param layout 日历的格局
     * @param monthCalendar 当前点击的
     */
    private void fillMonth(ViewGroup layout, Calendar monthCalendar) {
        // Expects six row children of seven cells each, and every cell must hold cal_container,
        // gongli, nongli and imv_point views. monthCalendar is advanced in place, one day per
        // filled or trailing cell.
        int currentMonth = monthCalendar.get(Calendar.MONTH);
        MonthHolder holder = (MonthHolder) layout.getTag();
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Leading blanks equal offset minus 1. If the 1st is a Wednesday (offset 4), columns 0 to
        // 2 of the first row are hidden, day 1 lands in column 3, and skipped cells do not advance
        // the date.
        int offset = monthCalendar.get(Calendar.DAY_OF_WEEK); // 1-7 (sunday-saturday)

        for (int i = 0; i < 6; i++) { // 6 rows
            ViewGroup row = (ViewGroup) layout.getChildAt(i);
            for (int j = 0; j < 7; j++) { // 7 columns
                String dateString = CalendarUtils.formatDate(monthCalendar);
                ViewGroup cell = (ViewGroup) row.getChildAt(j);
                // first row
                if (i == 0) {
                    // skip some days
                    if (j < offset - 1) {
                        cell.setVisibility(View.INVISIBLE);
                        continue;
                    }
                }

                // is the day beyond the current month
                if (currentMonth != monthCalendar.get(Calendar.MONTH)) {
                    cell.setVisibility(View.INVISIBLE);
                    monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
                } else { // fill the data
                    cell.setVisibility(View.VISIBLE);
                    cell.setTag(dateString);
                    TextView day = (TextView) cell.findViewById(R.id.gongli);
                    TextView lunar = (TextView) cell.findViewById(R.id.nongli);
                    ImageView imvPoint = (ImageView) cell.findViewById(R.id.imv_point);

                    lunar.setText(formatDate(monthCalendar));
                    day.setText(monthCalendar.get(Calendar.DAY_OF_MONTH) + "");
                    // The dot is hidden by default and shown only for dates in markedDates, with
                    // the today image for today and the other image otherwise.
                    imvPoint.setVisibility(View.INVISIBLE);

                    // mark date -> today
                    if (markedDates.contains(CalendarUtils.formatDate(monthCalendar))
                            && todayDate.equals(CalendarUtils.formatDate(monthCalendar))) {
                        imvPoint.setVisibility(View.VISIBLE);
                        imvPoint.setImageResource(R.drawable.calendar_item_point_today);
                    }
                    // mark date -> not today
                    else if (markedDates.contains(CalendarUtils.formatDate(monthCalendar))
                            && !todayDate.equals(CalendarUtils.formatDate(monthCalendar))) {
                        imvPoint.setVisibility(View.VISIBLE);
                        imvPoint.setImageResource(R.drawable.calendar_item_point_not_today);
                    }

                    CellClickListener cellClickListener = this.new CellClickListener((MonthHolder) layout.getTag());
                    // Position is the row index i, not the day number.
                    cellClickListener.setPosition(i);
                    cell.setOnClickListener(cellClickListener);
                    // Every filled cell starts with the default style, and the branches below then
                    // choose its highlight.
                    applyDefaultStyle(cell);

                    // first day of a month other than the current one
                    if (dateString.endsWith("-01") && (!todayDate.split("-")[1].equals(dateString.split("-")[1]) || !todayDate.split("-")[0].equals(dateString.split("-")[0]))) {
                        bindCell(holder, cell);
                        if (selectedDate.equals(dateString) && markedDates.contains(dateString)) {
                            imvPoint.setImageResource(R.drawable.calendar_item_point_today);
                        }
                    } 
                    // today
                    else if (todayDate.equals(dateString)) {
                        // Today's cell is remembered for clickSelectedView. It is drawn as
                        // selected only when it is also selectedDate; otherwise it gets the card
                        // background and orange text.
                        selectedView = cell;
                        if (todayDate.equals(selectedDate)) {
                            bindCell(holder, cell);
                            holder.todayCell = cell;
                        } else {
                            applySelectedStyle(cell);
                        }
                    } 
                    // selected day
                    else if (selectedDate.equals(dateString)) {
                        // restore the previously selected cell
                        if (holder.selectedCell != null) {
                            // The 1st of the month may already be bound above. It is reverted to
                            // the default look, or to the today look if it is today, before the
                            // selected date takes over.
                            if (!todayDate.equals(holder.selectedCell.getTag())) {
                                applyDefaultStyle(holder.selectedCell);
                            } else {
                                applySelectedStyle(holder.selectedCell);
                            }
                        }
                        bindCell(holder, cell);
                        // A marked selected date uses the today dot image.
                        if (markedDates.contains(dateString)) {
                            imvPoint.setImageResource(R.drawable.calendar_item_point_today);
                        }
                    }
                    // increase day
                    monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
    }
    
}
