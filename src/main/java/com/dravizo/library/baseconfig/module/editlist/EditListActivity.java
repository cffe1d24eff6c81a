/*
 * Hosts a pull-to-refresh list screen whose content and behaviour come from an EditListImpl chosen
 * by the type extra. start packs the options into an Intent. initview reads them back, creates and
 * initializes the impl before the base list setup, and then builds the title items, the bottom
 * edit bar and the refresh mode. List callbacks, clicks and lifecycle events are forwarded to the
 * impl. toggleEditMode switches between browsing and editing and keeps the title items, edit bar,
 * bottom margin and refresh mode in step. EventBus events from the impls toggle edit mode or
 * update the select-all icon.
 */
package com.dravizo.library.baseconfig.module.editlist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.common.view.TitleVIew;
import com.common.view.TitleVIew.TitleItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.BaseListActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditListActivity extends BaseListActivity implements View.OnClickListener {

	public static String EXTRA_TYPE = "type";
	public static String EXTRA_TITLE = "title";
	public static String EXTRA_REFRESH_MODE = "refesh_mode";
	public static String EXTRA_SELECT_VALUE_MODE = "select_vaule_mode";
	public static String EXTRA_EDIT_SHOW_MODE = "edit_show_mode";
	public static String EXTRA_EDIT_GROUP_MODE = "edit_group_mode";
	
	/**
	 * -1 means no type was passed; initview and initdata then return early.
	 */
	private int type = -1;
	private String title;
	private int editGroupMode = -1;
	
	private EditListImpl listImpl;

	private boolean allSelected;
	private View editBar;
	private ImageView selectAllIcon;
	/**
	 * Values 0, 1 and 2 map to DISABLED, PULL_FROM_START and BOTH in initview.
	 */
	private int refreshMode = 2; //默认支持上拉下拉
	/**
	 * Kept so toggleEditMode can restore the chosen mode after editing has disabled refreshing. It
	 * stays null when refreshMode is outside 0 to 2.
	 */
	private Mode refreshModeEnum = null;
	private boolean selectValueMode; //选中值模型
	private boolean editShowMode; //编辑模式显示开关
	private TitleItem editTitleItem, addTitleItem;

	/**
	 * Mirrors the state last passed to listImpl.setEditMode and is flipped only in toggleEditMode.
	 */
	private boolean inEditMode;
	
	/**
	 * Every option travels as an Intent extra under the EXTRA_ keys above and is read back in
	 * initview.
	 */
	public static void start(Context c, String title, int type, int refreshMode, boolean selectValueMode, boolean editShowMode, int editGroupMode){
		Intent intent = new Intent();
		intent.setClass(c, EditListActivity.class);
		intent.putExtra(EXTRA_TYPE , type);
		intent.putExtra(EXTRA_TITLE , title);
		intent.putExtra(EXTRA_REFRESH_MODE , refreshMode);
		intent.putExtra(EXTRA_SELECT_VALUE_MODE , selectValueMode);
		intent.putExtra(EXTRA_EDIT_SHOW_MODE , editShowMode);
		intent.putExtra(EXTRA_EDIT_GROUP_MODE , editGroupMode);
		c.startActivity(intent);
	}

	@Override
	protected void initview() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getExtras().getInt(EXTRA_TYPE, -1);
			title = intent.getExtras().getString(EXTRA_TITLE, "");
			refreshMode = intent.getExtras().getInt(EXTRA_REFRESH_MODE, 2);
			selectValueMode = intent.getExtras().getBoolean(EXTRA_SELECT_VALUE_MODE, false);
			editShowMode = intent.getExtras().getBoolean(EXTRA_EDIT_SHOW_MODE, false);
			editGroupMode = intent.getExtras().getInt(EXTRA_EDIT_GROUP_MODE, -1);
		}
		// Without a type, no impl is created and super.initview is skipped, so the list is never
		// set up.
		if (type == -1) {
			return;
		}
		// The impl is created and given its bundle before super.initview runs, and it receives
		// listView only after that call.
		listImpl = EditListImpl.createImpl(this, type);
		Bundle b = new Bundle();
		b.putBoolean(EXTRA_SELECT_VALUE_MODE, selectValueMode);
		b.putInt(EXTRA_EDIT_GROUP_MODE, editGroupMode);
		listImpl.initialize(b);
		super.initview();
		listImpl.setListView(listView);
		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
		listParams.topMargin = ScreenUtil.dp2px(context, 9);

		// Only the product comparison type shows the bottom button. Its clicks reach onClick and
		// then listImpl.onAddClicked.
		if (type == ListImlType.LIST_PRODUCT_COMPAREED.getValue()) {//产品对比
			addButton.setText("马上对比");
			addButton.setVisibility(View.VISIBLE);
			addButton.setOnClickListener(this);
			addButtonLayout.setVisibility(View.VISIBLE);
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The edit bar is pinned to the bottom and shifted down by 56 dp so it starts out of view.
		// toggleEditMode animates it in and out.
		editBar = createEditBar();
		editBar.setY(ScreenUtil.dp2px(this, 56));
		contentLayout.addView(editBar, layoutParams);

		// The title items exist only when editShowMode is set. Otherwise editTitleItem and
		// addTitleItem stay null, which toggleEditMode checks for.
		if (editShowMode) {
			List<TitleItem> titleItems = new ArrayList<>();
			editTitleItem = new TitleItem();
			int Padding = ScreenUtil.dp2px(context, 5);
			TitleItem.Padding padding1 = new TitleItem.Padding();
			padding1.left = Padding;
			padding1.top = Padding;
			padding1.right = Padding;
			padding1.bottom = Padding;
			editTitleItem.padding = padding1;
			editTitleItem.text = "编辑";
			editTitleItem.textSize = 15;
			editTitleItem.clickListener = new TitleVIew.OnItemClickListener() {
				@Override
				public void onClick(View view, TitleItem item) {
					toggleEditMode();
				}
			};

			addTitleItem = new TitleItem();
			addTitleItem.backgroundRes = R.drawable.add_head_icon;
			TitleItem.Padding padding2 = new TitleItem.Padding();
			padding2.left = Padding;
			padding2.top = Padding;
			padding2.right = Padding;
			padding2.bottom = Padding;
			addTitleItem.padding = padding2;
			addTitleItem.clickListener = new TitleVIew.OnItemClickListener() {
				@Override
				public void onClick(View view, TitleItem item) {
					listImpl.onNewItemClicked();
				}
			};

			// The add item goes into the list handed to the title bar before the edit item.
			titleItems.add(addTitleItem);
			titleItems.add(editTitleItem);
			baseNewTitleBarView.setItems(titleItems);
		}


		baseNewTitleBarView.getTv_center().setText(title);
		Log.e("EditListActivity", "refesh mode is ->" + refreshMode);
		// For example, the default refreshMode of 2 becomes BOTH, so pulling down calls
		// listImpl.onRefresh and pulling up calls listImpl.onLoadMore.
		if (refreshMode == 0) {
			refreshModeEnum = Mode.DISABLED;
		} else if (refreshMode == 1) {
			refreshModeEnum = Mode.PULL_FROM_START;
		} else if (refreshMode == 2) {
			refreshModeEnum = Mode.BOTH;
		}
		listView.setMode(refreshModeEnum);

		// 下拉刷新和上拉加载都有
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				listImpl.onRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				listImpl.onLoadMore(refreshView);
			}
		});
		listView.setAutoLoadMore(true);
		// This registration pairs with the unregister in onDestroy, and selectAllEditStatusEvent
		// is the subscriber method it receives events on.
		EventBus.getDefault().register(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v.getId() == R.id.add) {
			listImpl.onAddClicked();
		}
	}

	@Override
	public void eventBusHandler(KeyValue value) {
		// Both keys call toggleEditMode, so these events flip the current edit state rather than
		// set it.
		if (value.key.equals("listProductComparedImlDeleteCompareProduct")) {
			toggleEditMode();
		}

		if (value.key.equals("listGuestsImlDeleteCustom")) {
			toggleEditMode();
		}
	}

	/**
	 * Syncs allSelected and the icon with a select-all state reported through EventBus, without
	 * calling back into the impl.
	 */
	@Subscribe
	public void selectAllEditStatusEvent(SelectAllEvent selectAllEvent) {
		allSelected = selectAllEvent.selected;
		selectAllIcon.setImageResource(allSelected ? R.drawable.list_item_select_press : R.drawable.list_item_select_normal);
	}

	/**
	 * Posted on EventBus to update this screen's select-all icon and flag.
	 */
	public static class SelectAllEvent {
		boolean selected;

		public SelectAllEvent(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * Each call flips edit mode. Entering reserves 56 dp below the list and slides the edit bar
	 * up. Leaving clears the impl's selection, resets the icon and slides the bar back down.
	 * Refreshing is disabled while editing and restored to refreshModeEnum afterwards.
	 */
	private void toggleEditMode() {
		inEditMode = !inEditMode;
		listImpl.setEditMode(inEditMode);
		if (inEditMode) {
			if (type == ListImlType.LIST_PRODUCT_COMPAREED.getValue()) addButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
			layoutParams.bottomMargin = ScreenUtil.dp2px(this, 56);
			ObjectAnimator.ofFloat(editBar,"translationY", editBar.getHeight(), 0).setDuration(300).start();

			if (editTitleItem != null) {
				editTitleItem.text = "完成";
				baseNewTitleBarView.updateItem(editTitleItem);
			}

			if (addTitleItem != null) {
				addTitleItem.visibility = View.INVISIBLE;
				baseNewTitleBarView.updateItem(addTitleItem);
			}
		} else {
			if (type == ListImlType.LIST_PRODUCT_COMPAREED.getValue()) addButton.setVisibility(View.VISIBLE);
			// The assignment keeps inEditMode false and passes false, so leaving edit mode always
			// sends a cleared select-all to the impl.
			listImpl.onSelectAllChanged(inEditMode = false);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
			layoutParams.bottomMargin = 0;
			selectAllIcon.setImageResource(R.drawable.list_item_select_normal);
			ObjectAnimator.ofFloat(editBar,"translationY", 0, editBar.getHeight()).setDuration(300).start();

			if (editTitleItem != null) {
				editTitleItem.text = "编辑";
				baseNewTitleBarView.updateItem(editTitleItem);
			}

			if (addTitleItem != null) {
				addTitleItem.visibility = View.VISIBLE;
				baseNewTitleBarView.updateItem(addTitleItem);
			}
		}
		listView.setMode(inEditMode ? Mode.DISABLED : refreshModeEnum);
	}

	/**
	 * The first child of the select-all layout is used as its icon. selectAllIcon is set here, and
	 * both toggleEditMode and selectAllEditStatusEvent rely on that.
	 */
	private View createEditBar() {
		View v = adapter.inflate(R.layout.list_edit_layout);
		LinearLayout selectAll = (LinearLayout)v.findViewById(R.id.select_all);
		selectAllIcon = (ImageView)selectAll.getChildAt(0);
		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A tap flips the local flag, passes the new state to the impl and swaps the icon
				// to match.
				allSelected = !allSelected;
				listImpl.onSelectAllChanged(allSelected);
				selectAllIcon.setImageResource(allSelected ? R.drawable.list_item_select_press : R.drawable.list_item_select_normal);
			}
		});
		TextView deleteBtn = (TextView)v.findViewById(R.id.delete_item);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				listImpl.onDeleteClicked();
			}
		});
		return v;
	}
	
	/**
	 * The impl receives the adapter here, and its setEditMode relies on having it.
	 */
	@Override
	protected void onListReady() {
		listImpl.setAdapter(adapter);
	}

	/**
	 * Loads nothing itself; data fetching is left to the impl's refresh, load-more and resume
	 * callbacks.
	 */
	@Override
	protected void initdata() {
		if (type == -1) {
			return;
		}
	}

	/**
	 * Forwards the resume to the impl after the base class has handled it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		listImpl.onResumed();

	}

	@Override
	protected void setListeners() {
	}
	
	/**
	 * Item views, view types and clicks all come from the impl. getViewTypeCount2 returns the
	 * impl's getItemCount.
	 */
	@Override
	public View createView(int position) {
		return listImpl.getItemView(position);
	}

	@Override
	public void bindView(View view, final int position, int view_type) {
		listImpl.onItemViewChanged(view, position, view_type);
	}
	
	@Override
	public int getItemViewType2(int position) {
		return listImpl.getItemViewType(position);
	}
	
	@Override
	public int getViewTypeCount2() {
		return listImpl.getItemCount();
	}
	
	@Override
	public void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		listImpl.onItemClick(parent, view, position, id);
	}

	/**
	 * Unregisters from EventBus before the impl runs its own cleanup.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		listImpl.onDestroyed();
	}
	
}
