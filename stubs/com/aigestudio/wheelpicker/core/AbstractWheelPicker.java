/*
 * Stand-in for aigestudio WheelPicker's AbstractWheelPicker: a vertical wheel of text items whose
 * centre item is the selected one. setItemIndex, or dragging the wheel, selects an item, and the
 * listener hears the selection.
 */
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's picker, which flings with momentum and reads its look from XML attributes,
 * this one only follows the finger and ignores attrs, keeping 16sp text and an item space of twice
 * the text size.
 */
public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** Items shown at once when the height is not given. */
    private static final int VISIBLE_ITEMS = 5;

    protected List<String> data = new ArrayList<String>();
    protected int itemIndex;
    protected int itemSpace;
    /** How far the wheel is dragged from the selected item, in pixels. */
    protected float scrollOffset;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelChangeListener onWheelChangeListener;
    private float downY;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemSpace = (int) (paint.getTextSize() * 2);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        itemIndex = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Selects the item at index and tells the listener; an index outside the items is ignored. */
    public void setItemIndex(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        itemIndex = index;
        scrollOffset = 0;
        invalidate();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(index, data.get(index));
        }
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : data) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemSpace * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || itemSpace <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = event.getY() - downY;
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolling(scrollOffset, scrollOffset / itemSpace);
                }
                invalidate();
                break;
            // Release jumps straight to the nearest item, with no fling or animated settle as in
            // the library; for example a 70px drag down with itemSpace 64 rounds to one item, so
            // itemIndex 3 becomes 2.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging down brings earlier items to the centre
                int target = itemIndex - Math.round(scrollOffset / itemSpace);
                target = Math.max(0, Math.min(data.size() - 1, target));
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                setItemIndex(target);
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnWheelChangeListener {

        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }
}
