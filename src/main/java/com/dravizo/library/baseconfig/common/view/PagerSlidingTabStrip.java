/*
 * Shows one equal-width text tab per title in a horizontally scrolling strip, and keeps the
 * highlighted tab, the drawn underline and a ViewPager's page in step. Tabs come either straight
 * from initTabs or from setViewPager, which reads titles from the pager's adapter and registers a
 * page listener. A tap on a tab turns the pager, and the pager's page change then calls select.
 * select restyles the tabs, centres the chosen one and tells the listener. The selected index is
 * the state that the styling pass and onDraw share.
 */
package com.dravizo.library.baseconfig.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravizo.library.baseconfig.common.view.listener.OnTabSelectedListener;

/**
 * A row of tab titles over a ViewPager: the selected tab in its own colour, with a line under it.
 * Tapping a tab turns the pager to its page; turning the pager selects the tab and tells the
 * listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds only TextViews made by addTab, which updateTabStyles relies on when it casts each
     * child.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private OnTabSelectedListener listener;
    private int selected;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFFFF6633;
    private float tabTextSize;
    /**
     * Kept as one instance so setViewPager can unregister it before registering it again.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width so the weighted tabs share
        // it, and setWillNotDraw(false) keeps onDraw running for the underline.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Stored in pixels, matching setTabTextSize and the pixel unit used in updateTabStyles; 15
        // sp at font scale 1 and density 3 gives 45 px.
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        updateTabStyles();
    }

    /** The selected tab's text colour, also the colour of the line under it. */
    public void setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        updateTabStyles();
    }

    /** Text size in pixels. */
    public void setTabTextSize(int size) {
        tabTextSize = size;
        updateTabStyles();
    }

    /** Shows these titles (none when null) with the given one selected. */
    public void initTabs(String[] titles, int selected) {
        tabsContainer.removeAllViews();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                addTab(i, titles[i]);
            }
        }
        // The index is not checked: one outside the tabs leaves every tab in the normal colour and
        // draws no underline.
        this.selected = selected;
        updateTabStyles();
    }

    /**
     * Shows the pager's page titles as tabs, follows its page changes and tells the listener the
     * selected tab, first the current page's.
     */
    public void setViewPager(ViewPager pager, OnTabSelectedListener listener) {
        this.pager = pager;
        this.listener = listener;
        PagerAdapter adapter = pager.getAdapter();
        // A missing adapter gives no tabs, and a null page title becomes an empty tab.
        String[] titles = new String[adapter == null ? 0 : adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        // Removing first means calling this again with the same pager still leaves a single
        // registration.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        initTabs(titles, pager.getCurrentItem());
        // initTabs does not notify, so the starting page is reported here once, and only when
        // there is at least one tab.
        if (listener != null && titles.length > 0) {
            listener.onTabSelected(selected);
        }
    }

    /**
     * Runs on each page change of the pager, including ones started by a tab tap. The scroll
     * target centres the tab: a tab at left 600 and 200 wide in a 720-wide strip gives 600 - (720
     * - 200) / 2 = 340.
     */
    private void select(int position) {
        selected = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setMaxLines(1);
        // Taps only move the pager; the selection changes when the pager reports the new page, so
        // without a pager a tap changes nothing.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the container.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selected ? selectedTabTextColor : tabTextColor);
        }
        // Redraws so onDraw moves the underline under the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab == null) {
            return;
        }
        // The underline is 2 dp high, truncated to pixels, so density 2.75 gives 5 px.
        int lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(selectedTabTextColor);
        canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), indicatorPaint);
        // A 1-pixel divider across the whole container is drawn after the underline, over its
        // bottom row.
        indicatorPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRect(0, getHeight() - 1, tabsContainer.getWidth(), getHeight(), indicatorPaint);
    }
}
