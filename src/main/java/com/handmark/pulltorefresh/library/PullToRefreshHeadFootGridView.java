package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh wrapper around GridViewWithHeaderAndFooter, always scrolled vertically.
 */
public class PullToRefreshHeadFootGridView extends PullToRefreshAdapterViewBase {//支持拉动刷新的GridView

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createGridView(context, attrs);
	}
	/**
	 * Set by createGridView to the grid it builds; setGv changes only this field.
	 */
	private GridViewWithHeaderAndFooter gv;

	public GridViewWithHeaderAndFooter getGv() {
		return gv;
	}

	public void setGv(GridViewWithHeaderAndFooter gv) {
		this.gv = gv;
	}

	public PullToRefreshHeadFootGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	protected final GridViewWithHeaderAndFooter createGridView(Context context, AttributeSet attrs) {
		final GridViewWithHeaderAndFooter gridView;
		//使用GridViewWithHeaderAndFooter的构造方法创建gridView
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gridView = new InternalGridViewSDK9(context, attrs);
		} else {
			gridView = new InternalGridView(context, attrs);
		}
		gridView.setId(R.id.gridview);
		this.gv = gridView;

		return gridView;
	}

	//<android-9  和 >=android-9

	final class InternalGridViewSDK9 extends GridViewWithHeaderAndFooter {

		public InternalGridViewSDK9(Context context, AttributeSet attrs) {

			super(context, attrs);
		}

		/**
		 * This is where the magic happens :D
		 * 
		 * What we do is now check if we're allowed to over-scroll, and if we do
		 * decide to take it we scroll the View in the same way that
		 * overscrollBy does it's magic
		 */
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouchEvent) {
			// The grid's own over-scroll runs first and its result is returned unchanged; OverscrollHelper is
			// called afterwards with the same deltas and offsets.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			OverscrollHelper.overScrollBy(PullToRefreshHeadFootGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}

	//<android-9使用此类
	class InternalGridView extends GridViewWithHeaderAndFooter implements com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor {

		public InternalGridView(Context context, AttributeSet attrs) {

			super(context, attrs);
		}

		//实现EmptyViewMethodAccessor接口方法
		public void setEmptyViewInternal(View emptyView) {
			// Bypasses the override below, which would hand the view back to the outer widget.
			super.setEmptyView(emptyView);
		}

		/**
		 * Set the Empty View to be the external 'Empty View' instead of the one
		 * which is a direct child
		 */
		@Override
		public void setEmptyView(View emptyView) {
			//调用外部类的方法设置空白View
			PullToRefreshHeadFootGridView.this.setEmptyView(emptyView);
		}

	}
}
