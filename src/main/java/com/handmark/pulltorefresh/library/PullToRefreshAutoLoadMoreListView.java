/*
 * Extends the pull-to-refresh list so that reaching the last item starts the pull-up load by
 * itself, with a text footer that shows the load status. setAutoLoadMore(true) creates the footer
 * once and installs a last-item listener. That listener sets isLoading and calls onPullUpToRefresh
 * only while the shown data rows are fewer than loadTotalCount. onRefreshComplete() defers the
 * superclass completion by completeDelay ms, then clears isLoading and sets the footer text from
 * the same count comparison.
 */
package com.handmark.pulltorefresh.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class PullToRefreshAutoLoadMoreListView extends PullToRefreshListView {

	/**
	 * Set just before onPullUpToRefresh is called and cleared only by the delayed completion;
	 * while it is true, last-item events do nothing.
	 */
	private boolean isLoading;
	/**
	 * Expected total number of data rows, set by the caller; 0 keeps the footer blank and never
	 * starts a load.
	 */
	private int loadTotalCount = 0;
	/**
	 * Milliseconds between an onRefreshComplete() call and the real completion; bottom hits stay
	 * blocked during this time.
	 */
	private int completeDelay = 500;
	private TextView footerTextView;

	public PullToRefreshAutoLoadMoreListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public PullToRefreshAutoLoadMoreListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAutoLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAutoLoadMoreListView(Context context) {
		super(context);
	}

	public int getLoadTotalConut() {
		return loadTotalCount;
	}

	public void setLoadTotalConut(int loadTotalCount) {
		this.loadTotalCount = loadTotalCount;
	}

	// 延迟 completeDelay 毫秒后结束刷新，并更新底部提示文字
	@Override
	public void onRefreshComplete() {

		this.postDelayed(new Runnable() {

			@Override
			public void run() {
				isLoading = false;
				onRefreshCompleteSuper();
				if (footerTextView != null) {
					if (loadTotalCount == 0) {
						footerTextView.setText("");
					} else {
						// Data rows are the adapter count minus footer and header views. For
						// example, an adapter count of 23 with 1 header and 1 footer gives 21;
						// with loadTotalCount 21 the footer shows the no-more text.
						int currentCount = getRefreshableView().getAdapter().getCount() - getRefreshableView().getFooterViewsCount()
								- getRefreshableView().getHeaderViewsCount();
						Log.e("PullToRefreshListView", "onRefreshComplete currentCount is ->" + currentCount);
						Log.e("PullToRefreshListView", "onRefreshComplete loadTotalConut is ->" + loadTotalCount);
						if (currentCount >= loadTotalCount) {
							footerTextView.setText("没有更多了~");
						} else {
							footerTextView.setText("正在加载中...");
						}
					}
				}
			}
		}, completeDelay);

	}

	private void onRefreshCompleteSuper() {
		super.onRefreshComplete();
	}

	public int getCompleteDelay() {
		return completeDelay;
	}

	public void setCompleteDelay(int completeDelay) {
		this.completeDelay = completeDelay;
	}

	public void resetFooterText() {
		if (footerTextView != null) {
			footerTextView.setText("");
		}
	}

	public void setAutoLoadMore(boolean isAuto) {
		// Does nothing when isAuto is false or the mode is DISABLED, and a listener installed
		// earlier is not removed. Forcing PULL_FROM_START leaves only the top pull gesture, so the
		// bottom is handled by the listener.
		if (isAuto && getMode() != Mode.DISABLED) {
			setMode(Mode.PULL_FROM_START);
			Log.e("PullToRefreshListView", "setting to auto mode");

			// A later call keeps the footer made by the first one.
			if (footerTextView == null) {
				footerTextView = new TextView(getContext());
				footerTextView.setTextColor(Color.parseColor("#333333"));
				footerTextView.setBackgroundColor(Color.parseColor("#F5F5F5"));
				footerTextView.setPadding(0, dpToPx(getContext(), 8), 0, dpToPx(getContext(), 8));
				footerTextView.setGravity(Gravity.CENTER);
				footerTextView.setVisibility(View.VISIBLE);
				getRefreshableView().addFooterView(footerTextView);
			}

			// Replaces any last-item listener set before.
			setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

				@Override
				public void onLastItemVisible() {
					// At most one load at a time; only the delayed completion in onRefreshComplete() clears
					// isLoading.
					if (!isLoading && !isRefreshing()) {
						if (loadTotalCount == 0) {
							footerTextView.setText("");
						} else {

							// A mode set to DISABLED after setup stops loading here even though
							// the listener stays installed.
							if (getMode() == Mode.DISABLED) {
								Log.e("PullToRefreshListView", "DISABLED");
							} else {
								if (getMode() != Mode.PULL_FROM_START) {
									setMode(Mode.PULL_FROM_START);
								}
								if (footerTextView.getVisibility() == View.GONE) {
									footerTextView.setVisibility(View.VISIBLE);
								}
								// The loading text is set first and is replaced at once when the
								// count check finds every row already shown.
								footerTextView.setText("正在加载中...");
								int currentCount = getRefreshableView().getAdapter().getCount() - getRefreshableView().getFooterViewsCount()
										- getRefreshableView().getHeaderViewsCount();
								Log.e("PullToRefreshListView", "currentCount is ->" + currentCount);
								Log.e("PullToRefreshListView", "loadTotalConut is ->" + loadTotalCount);
								if (currentCount >= loadTotalCount) {
									footerTextView.setText("没有更多了~");
								} else {
									// With no OnRefreshListener2 registered, isLoading stays false
									// and the footer keeps the loading text.
									if (getmOnRefreshListener2() != null) {
										isLoading = true;
										getmOnRefreshListener2().onPullUpToRefresh(PullToRefreshAutoLoadMoreListView.this);
									}
									Log.e("PullToRefreshListView", "current mode is ->" + getMode());
								}
							}
						}
					} else {
						Log.e("PullToRefreshListView", "isRefreshing");
					}
				}
			});
		}
	}

	private float getDensity(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// The display metrics are copied into a new object before the density is read.
		displayMetrics.setTo(context.getResources().getDisplayMetrics());
		return displayMetrics.density;
	}

	private int dpToPx(Context context, float dipValue) {
		final float scale = getDensity(context);
		// Adding 0.5 before the int cast rounds to the nearest pixel: 8 dp at density 1.33 gives
		// 10.64 + 0.5 = 11.14, so 11 px.
		return (int) (dipValue * scale + 0.5f);
	}

}
