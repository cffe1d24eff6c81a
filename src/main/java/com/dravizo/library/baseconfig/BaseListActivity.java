/*
 * Base activity for screens built around one pull-to-refresh list. initview inflates a shared
 * layout, looks up its views, and wires an inner adapter whose item creation, binding and
 * view-type callbacks are forwarded to abstract or overridable methods of the subclass. Subclasses
 * get onListReady after the adapter exists but before it is attached to the list. Item clicks pass
 * through an analytics hook before reaching onListItemClick.
 */
package com.dravizo.library.baseconfig;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;

/**
 * @Description: 基础list，基于PullToRefreshAutoLoadMoreListView
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected PullToRefreshAutoLoadMoreListView listView;
    protected BaseAdapter2 adapter;

    protected TextView orderStatusTipsView;

    protected LinearLayout tipsLayout;
    protected LinearLayout addButtonLayout;

    protected RelativeLayout contentLayout;
    protected Button addButton;
    protected LinearLayout childContentLayout;

    /**
     * 把适配器的回调转交给子类实现
     */
    private class ListAdapter2 extends BaseAdapter2 {
        public ListAdapter2(Context context) {
            super(context);
        }

        @Override
        public View createItemView(int index) {
            return BaseListActivity.this.createView(index);
        }

        @Override
        public void bindItemView(View view, int state, int index) {
            BaseListActivity.this.bindView(view, state, index);
        }

        /**
         * Type count and per-position type both come from the subclass; with the defaults of 1 and
         * 0, every row shares one view type. An override must keep each returned type below the
         * count, as Android adapters require.
         */
        @Override
        public int getItemViewType(int position) {
            return getItemViewType2(position);
        }

        @Override
        public int getViewTypeCount() {
            return getViewTypeCount2();
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initview() {
        setContentView(R.layout.base_list_layout);
        listView = (PullToRefreshAutoLoadMoreListView) findViewById(R.id.base_list);
        listView.setPullToRefreshOverScrollEnabled(false);
        // Build.VERSION.SDK is the API level as a string. From level 9 the over-scroll effect is
        // turned off, and older levels only lose the horizontal fading edge.
        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            listView.setHorizontalFadingEdgeEnabled(false);
        }
        addButton = (Button) findView(R.id.add);
        childContentLayout = (LinearLayout) findView(R.id.childContent);
        orderStatusTipsView = (TextView) findView(R.id.orderStatusTipsTextView);
        tipsLayout = (LinearLayout) findView(R.id.baseTipsLayout);
        addButtonLayout = (LinearLayout) findView(R.id.addButtonLayout);
        adapter = new ListAdapter2(BaseListActivity.this);
        // Runs between creating the adapter and attaching it, so a subclass can adjust adapter or
        // listView before the list first asks for views.
        onListReady();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        contentLayout = (RelativeLayout) findViewById(R.id.content);
        // The inherited title bar is forced visible for every list screen.
        baseNewTitleBarView.setVisibility(View.VISIBLE);

    }

    /**
     * 子类override, 以获取reference(例如listView)
     */
    protected void onListReady() {
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initdata() {
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics agent sees the click first, then the subclass handler receives the same
        // arguments.
        VdsAgent.onItemClick(this, parent, view, position, id);
        onListItemClick(parent, view, position, id);
    }

    /**
     * 绑定数据
     *
     * @param view
     * @param state
     * @param index
     */
    public abstract void bindView(View view, int state, int index);


    /**
     * 创建视图
     *
     * @param index
     * @return
     */
    public abstract View createView(int index);

    /**
     * item点击
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public abstract void onListItemClick(AdapterView<?> parent, View view,
                                         int position, long id);


    /**
     * 获取view类型数量
     *
     * @return
     */
    public int getViewTypeCount2() {
        return 1;
    }

    /**
     * 获取view类型
     *
     * @param position
     * @return
     */
    public int getItemViewType2(int position) {
        return 0;
    }

}
