/*
 * Base for list behaviours plugged into EditListActivity. createImpl loads a concrete subclass by
 * name through InvokeUtil with a Context constructor. The activity then calls initialize,
 * setListView and setAdapter, and forwards list, click and lifecycle callbacks to the abstract
 * methods. Subclasses share the adapter, list view, paging fields and edit flag held here.
 */
package com.dravizo.library.baseconfig.module.editlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.commonbase.BaseAdapter2;
import com.common.util.InvokeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class EditListImpl {
	protected BaseAdapter2 adapter;
	protected PullToRefreshAutoLoadMoreListView listView;
	/**
	 * Paging starts at page 1 with 10 items per page for subclasses to use.
	 */
	protected int page = 1;
	protected int pageSize = 10;
	protected boolean editMode;
	
	/**
	 * Picks the class name by matching type against the ListImlType values. Any other type leaves
	 * the name empty.
	 */
	public static EditListImpl createImpl(Context c, int type) {
		String cName = "";
		if (type == ListImlType.LIST_GUESTS.getValue()) {
			cName = "com.dravizo.module.lib.mycustom.ListGuestsIml";
		} else if (type == ListImlType.LIST_PRODUCT_COMPAREED.getValue()) {
			cName = "com.brirovan.yicaifuapp.module.product.ListProductComparedIml";
		}
		return (EditListImpl) InvokeUtil.newInstance(cName, new Class<?>[] { Context.class }, new Object[] { c });
	}

	public abstract void initialize(Bundle b);
	
	public void setAdapter(BaseAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * setAdapter must have been called first, since the adapter is notified so that rows redraw
	 * for the new mode.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		adapter.notifyDataSetChanged();
	}
	
	public void setListView(PullToRefreshAutoLoadMoreListView listView) {
		this.listView = listView;
	}
	
	public abstract View getItemView(int position);

	public abstract void onItemViewChanged(View view, final int position, int view_type);

	public abstract int getItemViewType(int position);
	
	public abstract int getItemCount();

	public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

	// 下拉刷新 上拉加载更多
	public abstract void onRefresh(PullToRefreshBase<ListView> refreshView);

	public abstract void onLoadMore(PullToRefreshBase<ListView> refreshView);

	public abstract void onSelectAllChanged(boolean allSelected);

	public abstract void onDeleteClicked();

	public abstract void onAddClicked();

	public abstract void onNewItemClicked();

	public abstract void onResumed();

	public abstract void onDestroyed();
}
