/*
 * Draws a three-row picker over a NumericWheelAdapter and moves its current index by touch.
 * setCurrentItem is the one place the index changes: it wraps or clamps, then notifies the
 * changing listeners and redraws. onTouchEvent turns vertical drag distance into whole-row steps
 * for setCurrentItem and keeps the leftover as dragOffset, which onDraw adds to each row's
 * position. The adapter reads isNeedToToday and getNeedToTodayStr back from this view, so the item
 * count depends on the wheel's own mode.
 */
package com.dravizo.library.baseconfig.common.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, three rows high: the current item in the middle row with the label after
 * it. Dragging by a row's height moves to the next or previous item (around the ends when cyclic).
 * In "to today" mode its adapter adds a last item showing the to-today text.
 */
public class WheelView extends View {

    /** Height of a row in pixels. */
    public int itemHeight;

    private NumericWheelAdapter adapter;
    /**
     * Indexes the adapter's items and starts at 0.
     */
    private int currentItem;
    private boolean cyclic;
    private String label = "";
    private boolean needToToday;
    private String needToTodayStr = "";
    private boolean touchEnabled = true;
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastTouchY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A row is 40 dp, truncated: at density 2 that is 80 px, making the wheel 240 px tall by
        // default.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
    }

    /** Shows the adapter's items; a current item past the last one moves to the last one. */
    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Clamping goes through setCurrentItem, so listeners hear of it.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            setCurrentItem(adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item (wrapped round when cyclic, else kept in range) and tells the listeners. */
    public void setCurrentItem(int index) {
        // With no adapter or no items, the call is ignored.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            // Cyclic wraps both ways: with 12 items, -1 gives 11 and 13 gives 1. Otherwise the
            // index is clamped: -1 gives 0 and 13 gives 11.
            index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners during the call.
            for (WheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public boolean isNeedToToday() {
        return needToToday;
    }

    public void setNeedToToday(boolean needToToday) {
        this.needToToday = needToToday;
        invalidate();
    }

    public String getNeedToTodayStr() {
        return needToTodayStr;
    }

    public void setNeedToTodayStr(String needToTodayStr) {
        this.needToTodayStr = needToTodayStr == null ? "" : needToTodayStr;
        invalidate();
    }

    /** Turns dragging on or off. */
    public void setTouch(boolean touch) {
        this.touchEnabled = touch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for three rows of height, subject to the parent's measure spec.
        setMeasuredDimension(width, resolveSize(itemHeight * 3, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || adapter == null) {
            // Returning false lets the parent take the touches when dragging is off or there is
            // nothing to show.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Steps truncate toward zero and the remainder is kept. With 80 px rows, a drag of
                // 170 down moves back two items and leaves 10, while -90 moves forward one and
                // leaves -10. Math.max avoids dividing by zero when the public itemHeight is 0.
                int steps = (int) (dragOffset / Math.max(1, itemHeight));
                if (steps != 0) {
                    dragOffset -= steps * itemHeight;
                    // At a non-cyclic end the index is clamped, but the rows still count as used
                    // up.
                    setCurrentItem(currentItem - steps);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and other actions drop the leftover, so the rows settle back in
                // place.
                dragOffset = 0;
                invalidate();
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        // Dividers mark the middle row: with a 240 px view and 80 px rows they sit at 80 and 160.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        textPaint.setTextSize(itemHeight * 0.4f);
        int count = adapter.getItemsCount();
        for (int row = -1; row <= 1; row++) {
            int index = currentItem + row;
            // Without cycling, indexes off either end make getItem return null, and that row is
            // skipped.
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            if (row == 0) {
                text += label;
            }
            textPaint.setColor(row == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Each row is centred vertically on its slot, shifted by the drag; the ascent and
            // descent term puts the middle of the text on that line.
            float baseline = center + row * itemHeight + dragOffset - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}
