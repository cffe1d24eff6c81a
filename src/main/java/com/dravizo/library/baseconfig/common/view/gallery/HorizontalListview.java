/*
 * A horizontally scrolling strip whose single child is a LinearLayout container that holds the
 * items; the container's left padding acts as a content offset. Items come from addItem or, after
 * setAdapter, from the adapter each time its data changes. Every item is tagged with its position,
 * and clicks report that position to the OnItemClickListener. When a touch ends, a Handler
 * rechecks the scroll position every 100 ms until it stops changing, then snaps to an item edge
 * using the first item's measured width. autoScrollToEnd animates the strip to its end.
 */
package com.dravizo.library.baseconfig.common.view.gallery;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.common.util.LogUtil;

/**
 * 横向滚动的listview,
 **/
public class HorizontalListview extends HorizontalScrollView {

    private LinearLayout container;
    private BaseAdapter adapter;
    private Handler scrollHandler;
    /**
     * lastScrollX is the position at the previous check. childWidth stays 0 until the first item
     * is measured and is then used as every item's width.
     */
    private int lastScrollX, scrollDelay = 100, childWidth;
    /**
     * Divisor for the snap threshold: a leftover below childWidth / range snaps back, otherwise
     * the strip snaps forward.
     */
    private int range = 4;
    private AdapterDataObserver dataObserver;
    private Context context;
    private int contentOffset;
    private OnItemClickListener itemClickListener;

    public HorizontalListview(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public HorizontalListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HorizontalListview(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalScrollBarEnabled(false);

        LayoutTransition lt = new LayoutTransition();
        // Only removals keep their sibling animation, so the remaining items slide into the gap
        // when one is deleted.
        lt.disableTransitionType(LayoutTransition.APPEARING);
        lt.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        lt.disableTransitionType(LayoutTransition.DISAPPEARING);

        container.setLayoutTransition(lt);

        addView(container);

        // 滚动停止后对齐到最近的子项
        scrollHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Two equal readings 100 ms apart mean scrolling has stopped. For example, after
                // release scrollX reads 300 against 0, so 300 is stored and checked again; if it
                // still reads 300 next time, the strip snaps.
                if (getScrollX() == lastScrollX) {
                    snapToChild();
                } else {
                    lastScrollX = getScrollX();
                    scheduleScrollCheck();
                }
            }

        };

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // Scrolling can continue after release, so the strip polls until it
                        // settles instead of snapping at once.
                        scheduleScrollCheck();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the scroll view, so normal dragging and
                // flinging still happen.
                return false;
            }
        });

    }

    public int getContentOffSet() {
        return contentOffset;
    }

    public void setContentOffSet(int offset) {
        contentOffset = offset;
        // The padding sits on the container, so it scrolls along with the items rather than
        // staying fixed.
        container.setPadding(contentOffset, 0, 0, 0);
    }

    private void scheduleScrollCheck() {
        // Only one check is pending at a time; a new release restarts the 100 ms wait.
        if (scrollHandler.hasMessages(1))
            scrollHandler.removeMessages(1);

        scrollHandler.sendEmptyMessageDelayed(1, scrollDelay);

    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (this.dataObserver == null)
            this.dataObserver = new AdapterDataObserver();
        if (this.adapter != null)
            this.adapter.registerDataSetObserver(dataObserver);
        // The adapter must be non-null here; this call fires the observer, which builds all the
        // children.
        this.adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void refreshChildren() {
        if (container != null && adapter != null) {
            // Rebuilds everything from scratch with no view recycling; each getView call gets null
            // for both convertView and parent.
            container.removeAllViews();
            for (int i = 0; i < adapter.getCount(); ++i) {
                View v = adapter.getView(i, null, null);
                bindItemClick(v);
                getChildWidth();
            }
        }
    }

    private void snapToChild() {
        if (getScrollX() == lastScrollX && childWidth > 0) {
            // childWidth is 0 until first measured, so snapping is skipped until then.
            int off = getScrollX() % childWidth;
            // With childWidth 200 and range 2 the threshold is 100, so scrollX 430 (leftover 30)
            // goes to 400 and scrollX 530 (leftover 130) goes to 600.
            int newX = lastScrollX + ((off < childWidth / range) ? -off : childWidth - off);
            smoothScrollTo(newX, 0);
        }
    }

    public void autoScrollToEnd(long delay) {
        // Nothing happens before the first item has been measured or when there are no items.
        if (childWidth <= 0 || container.getChildCount() <= 0) {
            return;
        }
        container.postDelayed(new Runnable() {

            @Override
            public void run() {
                int allLength = container.getWidth();
                LogUtil.logMessage("allLength->" + allLength);
                // This is the distance still hidden to the right of the visible window.
                int length = allLength - getScrollX() - getWidth();
                if (length > 0) {
                    // Uses integer division. With container 1200, scrollX 0, width 600 and
                    // childWidth 200, length is 600 and time is 3 * 200 = 600, so the animation
                    // runs 900 ms from 0 to 600.
                    int time = (length / childWidth) * 200;
                    ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), getScrollX() + length).setDuration(300 + time);
                    animator.start();
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame jumps straight to the animated value rather than using
                            // smoothScrollTo.
                            scrollTo((int) animation.getAnimatedValue(), 0);
                        }
                    });
                }
            }
        }, delay);
    }

    @Override
    public boolean pageScroll(int direction) {
        return super.pageScroll(direction);
    }

    @Override
    public void removeAllViews() {
        // Clears only the items; the container stays as the scroll view's one child, so later
        // addItem calls still have a parent.
        if (container != null)
            container.removeAllViews();
    }

    public void removeItemAt(int pos) {
        if (container != null) {
            // An out-of-range position is ignored, but indexes are renumbered either way.
            if (container.getChildCount() > pos) {
                container.removeViewAt(pos);
            }
            // Without renumbering, items after the removed one would keep reporting their old,
            // larger index on click.
            updateItemIndexes();
        }
    }

    public void addItem(View v) {
        if (container != null && v != null) {
            bindItemClick(v);
            // Requests a measurement of the first item's width if it is not known yet.
            getChildWidth();
        }
    }

    private void bindItemClick(View item) {
        // The index is the child count before the add, which is the position the item is appended
        // at. This replaces any plain tag the view already had.
        item.setTag(new ItemTag(container,
                container.getChildCount()));
        item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is read at click time, so renumbering after a removal takes effect.
                if (itemClickListener != null && v.getTag() != null) {
                    ItemTag t = (ItemTag) v.getTag();
                    itemClickListener.onItemClick(t.getIndex(), v, t.getParent());
                }
            }
        });
        container.addView(item);
    }

    private void getChildWidth() {
        if (childWidth == 0 && container.getChildCount() > 0) {
            // Posted so it runs after layout, when the first child has a measured width. Once the
            // width is non-zero it is never measured again, even if the items change.
            container.post(new Runnable() {

                @Override
                public void run() {
                    childWidth = container.getChildAt(0).getMeasuredWidth();
                }
            });
        }
    }

    private void updateItemIndexes() {
        for (int i = 0; i < container.getChildCount(); ++i) {
            // Every child must have passed through bindItemClick; a view without an ItemTag fails
            // at this cast.
            ItemTag t = (ItemTag) container.getChildAt(i).getTag();
            t.index = i;
        }
    }

    public int getHLVChildCount() {
        // Counts every child, including the tip placeholder when one is shown.
        return container != null ? container.getChildCount() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, View view, ViewGroup container);
    }

    class ItemTag {
        ViewGroup parent;
        int index;

        public ItemTag(ViewGroup parent, int index) {
            super();
            this.parent = parent;
            this.index = index;
        }

        public ViewGroup getParent() {
            return parent;
        }

        public int getIndex() {
            return index;
        }
    }

    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any data change rebuilds all children from the adapter.
            refreshChildren();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }
}
