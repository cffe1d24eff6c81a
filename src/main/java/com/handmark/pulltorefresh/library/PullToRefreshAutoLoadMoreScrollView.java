/*
 * A scroll view that starts the pull-up load callback when its content is scrolled to the bottom,
 * and reports top and bottom hits to an optional OnBorderListener. The caller must pass the
 * vertical scroll offset to handleScrollChanged. That method checks the top first, then the
 * bottom, and a bottom hit calls checkLoadMore(). isLoading blocks repeat loads until the delayed
 * runnable in onRefreshComplete() clears it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

/**
 *
 * 自动加载更多的 ScrollView
 *
 */
public class PullToRefreshAutoLoadMoreScrollView extends PullToRefreshScrollView {

	/**
	 * Set when onPullUpToRefresh is called and cleared only by the delayed completion.
	 */
	private boolean isLoading;
	/**
	 * Milliseconds from an onRefreshComplete() call to the superclass completion, during which bottom hits are
	 * ignored.
	 */
	private int completeDelay = 500;
	private OnBorderListener borderListener;

	public PullToRefreshAutoLoadMoreScrollView(Context context) {
		super(context);
	}

	public PullToRefreshAutoLoadMoreScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAutoLoadMoreScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAutoLoadMoreScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public void onRefreshComplete() {

		// The flag is cleared and the superclass completes only after completeDelay ms, so a
		// bottom hit within that time does not load again.
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoading = false;
				onRefreshCompleteSuper();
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

	public interface OnBorderListener {
		/**
		 * Called when scroll to top
		 */
		public void onTopReached();

		/**
		 * Called when scroll to bottom
		 */
		public void onBottomReached();

	}

	public void setOnBorderListener(OnBorderListener listener) {
		this.borderListener = listener;
	}

	/**
	 * An offset of 0 counts only as top and never also as bottom. Content shorter than the view
	 * therefore reports only top hits.
	 */
	public void handleScrollChanged(int t, boolean clampedX, boolean clampedY) {

		if (isTop(t)) {
			Log.e("PullToRefreshScrollView", "isTop");
			if (null != borderListener) {
				borderListener.onTopReached();
			}
		} else if (isBottom(t)) {
			Log.e("PullToRefreshScrollView", "isBottom");
			if (null != borderListener) {
				borderListener.onBottomReached();
			}
			checkLoadMore();
		}
	}

	/**
	 * With no OnRefreshListener2, nothing is flagged, so each later bottom hit tries again.
	 */
	private void checkLoadMore() {
		if (!isLoading && !isRefreshing()) {

			if (getmOnRefreshListener2() != null) {
				isLoading = true;
				getmOnRefreshListener2().onPullUpToRefresh(PullToRefreshAutoLoadMoreScrollView.this);
			}
			Log.e("PullToRefreshScrollView", "current mode is ->" + getMode());
		} else {
			Log.e("PullToRefreshScrollView", "isRefreshing");
		}
	}

	protected boolean isTop(int y) {
		if (y == 0) {
			return true;
		}
		return false;
	}

	protected boolean isBottom(int y) {
		// Bottom means the offset has reached the child's height minus this view's height. A 2000
		// px child in an 800 px view is at the bottom from t = 1200. With no child, the view is
		// never at the bottom.
		View view = mRefreshableView.getChildAt(0);
		if (null != view) {
			if (y >= view.getHeight() - getHeight()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the mode changes here; loading on bottom hits depends on handleScrollChanged being
	 * called.
	 */
	public void setAutoLoadMore(boolean isAuto) {
		if (isAuto && getMode() != Mode.DISABLED) {
			setMode(Mode.PULL_FROM_START);
		}
	}

}
