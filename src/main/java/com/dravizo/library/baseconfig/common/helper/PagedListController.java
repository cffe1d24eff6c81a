/*
 * Drives a pull-to-refresh list that loads in pages. A pull down or pull up calls load, which
 * records whether this is a refresh, resets pageIndex to 1 on refresh, and asks the Callback to
 * fetch the page given by pageIndex and pageSize. The fetching code must then call onDataLoaded
 * with the results, or finishLoad on failure; both push the accumulated items into the adapter and
 * end the refresh indicator.
 */
package com.dravizo.library.baseconfig.common.helper;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.common.commonbase.BaseAdapter2;
import com.common.task.TaskManager;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页ListView控制器，用于实现页面分页，下拉和滚动加载。
 *
 */
public class PagedListController<T> implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public interface Callback {
        void onLoad(PagedListController controller);
    }

    private PullToRefreshAutoLoadMoreListView listView;
    private Callback callback;
    private TaskManager loader;
    private BaseAdapter2 adapter;
    private boolean refreshing;
    private List<T> items = new ArrayList<T>();
    /**
     * Next page to request, starting at 1; it advances only when a non-empty page arrives.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * 创建PagedListController实例。
     *
     * @param listView ListView引用
     * @param adapter  ListView的数据适配器
     * @param loader   自动加载控制器
     * @param callback 加载方法的接口实例
     */
    public PagedListController(PullToRefreshAutoLoadMoreListView listView,
                               BaseAdapter2 adapter, TaskManager loader, Callback callback) {
        this.listView = listView;
        this.adapter = adapter;
        this.callback = callback;
        this.loader = loader;
        if (this.listView != null) {
            this.listView.setPullToRefreshOverScrollEnabled(false);
            this.listView.setMode(PullToRefreshBase.Mode.BOTH);
            this.listView.setAutoLoadMore(true);
            // Build.VERSION.SDK is the API level as text; setOverScrollMode exists from API 9, so
            // older devices get the fading-edge setting instead.
            if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
                this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            } else {
                this.listView.setHorizontalFadingEdgeEnabled(false);
            }
            this.listView.setOnRefreshListener(this);
            this.listView.setAdapter(adapter);
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    private void resetPage() {
        pageIndex = 1;
    }

    /**
     * 转移数据记录，用于完成数据加载后的处理。
     *
     * @param totalCount 总记录数
     * @param items      数据记录列表
     */
    public void onDataLoaded(int totalCount, List<T> items) {
        if (listView != null) {
            listView.setLoadTotalConut(totalCount);
        }
        if (refreshing) {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
            // An empty page does not advance pageIndex: after page 1 returns 10 items pageIndex is
            // 2, and if page 2 comes back empty it stays 2, so the next pull up asks for page 2
            // again.
            if (items.size() > 0) {
                pageIndex++;
            }
        }
        if (adapter != null) {
            adapter.setData(this.items);
        }
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 完成数据加载，用于数据加载异常时进行清理状态，如下拉时清理数据。
     */
    public void finishLoad() {
        // On a refresh the old items are cleared even when loading failed, so the list shows
        // empty; a failed pull up keeps what was already loaded.
        if (refreshing) {
            this.items.clear();
        }
        if (adapter != null) {
            adapter.setData(this.items);
        }
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 加载分页数据，加载的分页由pageIndex和pageSize共同标识。
     *
     * @param refreshing 是否为下拉刷新
     */
    public void load(boolean refreshing) {
        // Kept so the later onDataLoaded or finishLoad call knows whether to replace or append; a
        // second load before the first completes overwrites it.
        this.refreshing = refreshing;
        if (refreshing) {
            resetPage();
        }
        if (this.callback != null) {
            callback.onLoad(this);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.loader != null) {
            this.loader.reset();
        }
        load(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(false);
    }
}
