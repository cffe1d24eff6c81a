package com.dravizo.module.lib.transmittedlive.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;

/**
 * 发现页的一个视频标签页：该标签的视频列表（在页面的滚动视图里整体展开）和列表下的提示行（加载中、没有更多）。
 * It counts its own pages: page is the one the next load asks for.
 */
public class BannerItem {

    private final LinearLayout view;
    private final ListView listView;
    private final TextView messageView;
    private BaseAdapter2 adapter;
    /**
     * 1-based; only showContent advances it.
     */
    private int page = 1;
    private boolean hasMore = true;

    private BannerItem(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // Integer.MAX_VALUE >> 2 fits the 30 bits a MeasureSpec keeps for size, and AT_MOST with
        // it lets the list measure every row.
        listView = new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // every row at full height: the page's scroll view does the scrolling
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        // The outer scroll view does the scrolling, so the list's own bar would never move.
        listView.setVerticalScrollBarEnabled(false);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        messageView.setPadding(0, 24, 0, 24);
        messageView.setTextColor(0xFF999999);
        view.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static BannerItem create(Context context) {
        return new BannerItem(context);
    }

    public View getView() {
        return view;
    }

    public void setAdapter(BaseAdapter2 adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public BaseAdapter2 getListHolder() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getItemCount() {
        // 0 before an adapter is set.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The list that an empty view is set on. */
    public ListView getEmptyView() {
        return listView;
    }

    /** The line under the list: "正在加载中...", "没有更多了~". */
    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /** Before a result is shown: no line under the list. */
    public void reset() {
        messageView.setVisibility(View.GONE);
    }

    /** A page with videos came in: the list shows, and the next load asks for the page after it. */
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        // Only here does page advance; a load that does not call this asks for the same page
        // again.
        page++;
    }

    /** No videos at all: the list's empty view says so, without the line under it. */
    public void showEmptyView() {
        messageView.setVisibility(View.GONE);
    }

    /** Fits the pager's height to this tab's content, so the page's scroll view scrolls it whole. */
    public void attachTo(ViewPager pager) {
        // Before layout the pager's width is 0, so the screen width is used instead.
        int width = pager.getWidth() > 0 ? pager.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        // Exact width with unbounded height, so the measured height covers the whole list plus the
        // message line.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // Must be called again after the list changes, because the height does not follow the
        // content on its own.
        params.height = view.getMeasuredHeight();
        pager.setLayoutParams(params);
    }
}
