/*
 * Children are rebuilt from the adapter on setAdapter and on each change the registered observer
 * hears. onMeasure wraps the children into lines and stores in shownCount how many fit within
 * maxLineCount. onLayout then places exactly that many with the same wrapping rule and collapses
 * the rest, so it relies on the measure pass before it. setMaxLineCount and setSingleColumn only
 * request a new layout; the children stay.
 */
package com.brirovan.yicaifuapp.common.view.tagcloutlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.common.util.ScreenUtil;

/**
 * Tags from an adapter, laid out left to right and wrapped onto new lines, at most maxLineCount
 * lines (the tags after the last one that fits are left out); in single-column mode each tag takes a line of its own.
 * A tap on a tag reports its position.
 */
public class TagCloudLayout extends ViewGroup {

    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int maxLineCount = Integer.MAX_VALUE;
    private boolean singleColumn;
    private final int gap;
    /**
     * Written by onMeasure and read by onLayout: the number of leading children that fit in the
     * allowed lines.
     */
    private int shownCount;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildChildren();
        }

        @Override
        public void onInvalidated() {
            buildChildren();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = ScreenUtil.dp2px(context, 10);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is removed, so that adapter's changes no longer rebuild
            // this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildChildren();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        requestLayout();
    }

    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
        requestLayout();
    }

    private void buildChildren() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so each rebuild asks the adapter for fresh views and none is
            // reused.
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        shownCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may be as wide as the inner width but no wider, and as tall as it likes.
            measureChild(child, MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            // Example with inner width 300 and gap 10: widths 120, 120 and 100 put the first two
            // on one line (120 + 10 + 120 = 250) and start a second for the third (250 + 10 + 100
            // = 360 > 300).
            boolean newLine = lines == 0 || singleColumn || lineWidth + gap + childWidth > innerWidth;
            if (newLine) {
                // The child that would open a line past the limit ends the walk, so it and all
                // after it are not counted. With maxLineCount 0 the first child stops it and
                // nothing is shown.
                if (lines == maxLineCount) {
                    break;
                }
                // Adds the finished line's height and the gap below it; the last line's height is
                // added after the loop.
                height += lines > 0 ? lineHeight + gap : 0;
                lines++;
                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += gap + childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            shownCount++;
        }
        // With no child shown, lineHeight is still 0 and the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // The width is the spec size whatever its mode; the height follows the lines within the
        // parent's limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Zero-size bounds hide the children that the line limit left out in onMeasure.
            if (i >= shownCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            // Same test as in onMeasure: x already holds the left padding, the used width and a
            // trailing gap, so this equals lineWidth + gap + childWidth > innerWidth.
            if (!first && (singleColumn || x + childWidth > innerRight)) {
                x = getPaddingLeft();
                // The next line starts below the tallest child of the line just ended.
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            first = false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
