/*
 * Intercepts vertical drags that begin over the visible calendar pager, and on release folds or
 * unfolds by the drag's direction. An upward drag slides the month pager up by rowNum rows and
 * then swaps it for the week pager; a downward one swaps back at once. The owner sets rowNum and
 * calendarLineCount so the slide lands on the selected row. Both pagers must be found by id among
 * this layout's descendants.
 */
package com.dravizo.module.lib.calendar.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dravizo.module.lib.calendar.R;

/**
 * 手势收起/展开月视图：在日历上向上划，选中日期所在的行滑到顶部，月视图收起成周视图；向下划再展开。
 * The month shows calendarLineCount rows and the selected date sits in row rowNum (from 0).
 */
public class HandMoveLayout extends LinearLayout {

    private int rowNum;
    /**
     * The number of rows the month pager's height is divided by to get the fold distance; 6 unless
     * set.
     */
    private int calendarLineCount = 6;
    private float downX;
    private float downY;
    /**
     * The platform's minimum distance, in pixels for this screen, before a move counts as a drag.
     */
    private final int touchSlop;

    public HandMoveLayout(Context context) {
        this(context, null);
    }

    public HandMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setCalendarLineCount(int calendarLineCount) {
        this.calendarLineCount = calendarLineCount;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true takes the gesture from the children, and from then on onTouchEvent
            // receives it.
            float dy = event.getY() - downY;
            // only vertical drags that start on the calendar, not on the event list below it
            return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)
                    && downY < calendarBottom();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the release decides: ending above the down point folds, and ending anywhere
            // else, even at the same height, unfolds.
            if (event.getY() < downY) {
                fold();
            } else {
                unfold();
            }
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    private int calendarBottom() {
        View month = findViewById(R.id.calendar_month_viewpager);
        View week = findViewById(R.id.calendar_week_viewpager);
        // A drag counts as starting on the calendar when it begins above the bottom of whichever
        // pager is showing.
        return month.getVisibility() == VISIBLE ? month.getBottom() : week.getBottom();
    }

    private void fold() {
        final View month = findViewById(R.id.calendar_month_viewpager);
        final View week = findViewById(R.id.calendar_week_viewpager);
        // Already folded, so there is nothing to slide.
        if (month.getVisibility() != VISIBLE) {
            return;
        }
        // Slides up by rowNum row heights: with rowNum 3, a 600 px pager and 6 lines it moves by
        // -300 px, bringing the selected row to the top.
        month.animate().translationY(-rowNum * month.getHeight() / (float) calendarLineCount)
                .setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The translation is reset before hiding, so the month pager sits in place the
                // next time unfold shows it.
                month.setTranslationY(0);
                month.setVisibility(GONE);
                week.setVisibility(VISIBLE);
            }
        }).start();
    }

    private void unfold() {
        // Unfolding swaps visibility at once, without a slide.
        findViewById(R.id.calendar_week_viewpager).setVisibility(GONE);
        findViewById(R.id.calendar_month_viewpager).setVisibility(VISIBLE);
    }
}
