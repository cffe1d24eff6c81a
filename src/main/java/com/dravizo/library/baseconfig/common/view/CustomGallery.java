/*
 * Shows adapter items as a horizontal row of fixed-size cells that can be dragged, flung and then
 * snapped to a cell edge. Children are positioned once, when added, from the running layoutOffset,
 * so item size, leftOffset and gallery width must be set before setAdapter. handleTouchEvent
 * scrolls directly while dragging and starts a Scroller fling on release. computeScroll advances
 * that fling, then snaps to the nearest cell.
 */
package com.dravizo.library.baseconfig.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CustomGallery extends ViewGroup implements View.OnClickListener {
	// 当前手势距离
	private float lastTouchX;
	// 当前手势距离
	private float lastTouchY;
	// 初始化距离
	private int downX;
	// 左侧偏移
	public int leftOffset = 0;
	// 各个Item之间的横向间距
	private int horizontalPadding = 15;
	// 手势状态记录
	private int scrollState = 0;
	// 手势开始
	private static final int SCROLLSTATE_DOWN = 0;
	// 全局变量，绑定Layout的时候，记录偏移量
	public int layoutOffset = 0;
	// 手势滑动中
	private static final int SCROLLSTATE_SCROLL = 1;
	// 手势结束
	private static final int SCROLLSTATE_UP = 2;
	// 列表 Item 总数量
	private int itemCount;
	// 当前View的宽度
	private int garellyWidth;
	// 对应Adpater
	private BaseAdapter adapter;
	// 单个Item的宽度
	private int itemWidth;
	// 单个Item的高度
	private int itemHeight;
	private Context context;
	// 相邻两个之间的过度滑动
	private Scroller scroller;
	// 手势操作
	private VelocityTracker velocityTracker;
	// Item 点击响应回调
	private OnItemClickListener onItemClickListener;

	public CustomGallery(Context context) {
		super(context);
		this.context = context;
		scroller = new Scroller(context);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		scroller = new Scroller(context);
	}

	/**
	 * @return the garellyWidth
	 */
	public int getGarellyWidth() {
		return garellyWidth;
	}

	/**
	 * @param garellyWidth
	 *            the garellyWidth to set
	 */
	public void setGarellyWidth(int garellyWidth) {
		this.garellyWidth = garellyWidth;
	}

	/**
	 * @return the leftOffset
	 */
	public int getLeftOffset() {
		return leftOffset;
	}

	/**
	 * @param leftOffset
	 *            the leftOffset to set
	 */
	public void setLeftOffset(int leftOffset) {
		this.leftOffset = leftOffset;
	}

	/**
	 * @return the horizontalPadding
	 */
	public int getHorizontalPadding() {
		return horizontalPadding;
	}

	/**
	 * Children are placed by hand when added, so layout passes leave their positions untouched.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置当前所选的 Item
	 * 
	 * @param visibleIndex
	 */
	public void setSelection(int visibleIndex) {
		// Re-creates children from visibleIndex onward, so the item at visibleIndex becomes child
		// 0; setAdapter must have run first so adapter and itemCount are set.
		this.removeAllViews();

		for (int i = visibleIndex; i < itemCount; i++) {
			View v = adapter.getView(i, null, null);
			this.addView(v, i - visibleIndex);
		}
	}

	/**
	 * Feeding every event here lets drags that begin on a clickable child still scroll, while
	 * returning false leaves that child its click.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		handleTouchEvent(ev);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouchEvent(ev);
		return true;
	}

	private void handleTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			scrollState = CustomGallery.SCROLLSTATE_DOWN;
			downX = (int) x;

			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastTouchX = x;
			lastTouchY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			scrollState = CustomGallery.SCROLLSTATE_SCROLL;

			// Positive when the finger moves left, which raises scrollX; lastTouchX only advances
			// when the step is allowed.
			int deltaX = (int) (lastTouchX - x);

			if (canScrollBy(deltaX)) {
				lastTouchX = x;
				scrollBy(deltaX, 0);
			}

			// lastTouchY is set only on ACTION_DOWN, so this is the total vertical travel; past
			// 100 px the parent may intercept, otherwise it is kept from taking the horizontal
			// drag.
			int deltaY = (int) (y - lastTouchY);

			if (Math.abs(deltaY) > 100) {
				this.getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastTouchX = x;
			scrollState = CustomGallery.SCROLLSTATE_UP;

			// The right limit is one stride per child minus the gallery width plus leftOffset,
			// e.g. 5 × 115 − 400 + 20 = 195.
			boolean isAtTheLast = getScrollX() < (getChildCount() * (itemWidth + horizontalPadding)
					- garellyWidth + leftOffset) ? false : true;

			if (itemWidth > 0 && !isAtTheLast) {
				// Velocity is in pixels per second; it is negated so a leftward finger raises
				// scrollX, and doubled to lengthen the fling.
				velocityTracker.computeCurrentVelocity(1000);
				scroller.fling(getScrollX(), 0, -(int) (velocityTracker.getXVelocity() * 2), 0, 0,
						getChildCount() * itemWidth + (getChildCount() - 1) * horizontalPadding - garellyWidth + leftOffset, 0, 0);
			}

			invalidate();

			// Recycling and nulling the tracker makes the next gesture obtain a fresh one at the
			// top of handleTouchEvent.
			if (velocityTracker != null) {
				velocityTracker.clear();
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
	}

	@Override
	public void computeScroll() {
		// During a drag the finger sets scrollX directly, so animation runs only in the released
		// state.
		if (scrollState != CustomGallery.SCROLLSTATE_UP) {
			return;
		}

		if (scroller.computeScrollOffset()) {
			setScrollPosition(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else {
			// Snap to the nearest cell edge: with a stride of 115, scrollX 240 gives mod 10 and
			// scrolls back to 230, while scrollX 300 gives mod 70 and advances 45 to 345; the
			// duration equals the distance in ms.
			int mod = getScrollX() % (itemWidth + horizontalPadding);

			if (mod < (itemWidth + horizontalPadding) / 2) {
				mod = -mod;
			} else {
				mod = itemWidth + horizontalPadding - mod;
			}

			scroller.startScroll(getScrollX(), 0, mod, 0, Math.abs(mod));
			invalidate();
		}
	}

	public void setScrollPosition(int scrollX, int scrollY) {
		scrollTo(scrollX, scrollY);
	}

	public BaseAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		populateFromAdapter();
	}

	public void populateFromAdapter() {
		itemCount = adapter.getCount();

		for (int i = 0; i < itemCount; i++) {
			View v = adapter.getView(i, null, null);
			v.setId(i);
			addView(v);
			v.setOnClickListener(this);
		}
	}

	public void setItemSize(int itemWidth, int itemHeight) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	/**
	 * addView 首个View 的时候 leftOffset 值会影响到该View 的左右边距的显示
	 * 
	 * @param child
	 */
	@Override
	public void addView(View child) {

		if (leftOffset == 0 && getChildCount() == 0) {
		}

		// Only the first child is shifted by leftOffset: with leftOffset 20, padding 15 and width
		// 100 it spans 35–135, layoutOffset becomes 135, and the next child spans 150–250.
		if (getChildCount() == 0) {
			// 添加第一个item
			child.layout(layoutOffset + leftOffset + horizontalPadding, 0, layoutOffset + leftOffset
					+ horizontalPadding + itemWidth, itemHeight);
			layoutOffset += leftOffset + horizontalPadding + itemWidth;
		} else {
			child.layout(layoutOffset + horizontalPadding, 0, layoutOffset + horizontalPadding
					+ itemWidth, itemHeight);
			layoutOffset += itemWidth + horizontalPadding;
		}
		super.addView(child);
		// Ids match child indices, and onClick passes them on as the item index.
		child.setId(getChildCount() - 1);
		child.setOnClickListener(this);
	}

	public void addViewAndScroll(View v) {

		if (leftOffset == 0 && getChildCount() == 0) {
		}

		if (getChildCount() == 0) {
			// 添加第一个item
			v.layout(layoutOffset + leftOffset + horizontalPadding, 0, layoutOffset + leftOffset
					+ horizontalPadding + itemWidth, itemHeight);
			layoutOffset += leftOffset + horizontalPadding + itemWidth;
		} else {
			v.layout(layoutOffset + horizontalPadding, 0, layoutOffset + horizontalPadding
					+ itemWidth, itemHeight);
			layoutOffset += itemWidth + horizontalPadding;
		}

		super.addView(v);
		v.setId(getChildCount() - 1);
		v.setOnClickListener(this);
		// The released state lets computeScroll run this 2000 ms scroll to a scrollX of one stride
		// per earlier child.
		scrollState = SCROLLSTATE_UP;
		scroller.startScroll(getScrollX(), 0, getChildCount() * (itemWidth + horizontalPadding)
				- getScrollX() - (itemWidth + horizontalPadding), 0, 2000);
		invalidate();
	}

	/**
	 * Remaining children keep their laid-out positions; layoutOffset shrinks by the removed cell
	 * (plus leftOffset for the first) so later additions follow on.
	 */
	public void removeItemAt(int index) {
		this.removeViewAt(index);

		if (index == 0) {
			layoutOffset -= (itemWidth + horizontalPadding + leftOffset);
		} else {
			layoutOffset -= (itemWidth + horizontalPadding);
		}

		// Ids are renumbered to child indices, and children from index onward slide one more
		// stride left over 500 ms, on top of earlier translations.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != null) {
				child.setId(i);

				if (i >= index) {

					child.clearAnimation();
					child.animate()
							.setDuration(500)
							.translationX(
									-(Math.abs(child.getTranslationX()) + itemWidth + horizontalPadding)).start();
				}
			}
		}
	}

	/**
	 * At or left of 0 only non-negative steps pass; at or past the right limit only non-positive
	 * ones do.
	 */
	private boolean canScrollBy(int fromX) {
		// 检查左侧偏移量
		boolean before = getScrollX() <= 0 ? (fromX >= 0) : true;
		// 检查右侧偏移量
		boolean after = getScrollX() >= (getChildCount() * (itemWidth + horizontalPadding)
				- garellyWidth + leftOffset) ? (fromX <= 0) : true;
		return before && after;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// lastTouchX holds the release position, so only a tap ending within 5 px of the press
		// counts as a click; the view id gives the index.
		if (Math.abs(lastTouchX - downX) < 5) {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(this, v, v.getId());
			}
		}
	}

	public OnItemClickListener getOnItemClick() {
		return onItemClickListener;
	}

	public void setOnItemClick(OnItemClickListener onItemClick) {
		this.onItemClickListener = onItemClick;
	}

	public interface OnItemClickListener {
		void onItemClick(View parent, View v, int index);
	}
}
