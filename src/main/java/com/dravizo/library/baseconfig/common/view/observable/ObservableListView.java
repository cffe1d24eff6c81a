/*
 * Estimates the list's vertical scroll offset from row heights it has seen, and reports it with
 * touch state to ScrollCallbacks. An internal scroll listener, installed at construction, passes
 * every scroll event to any listener set through setOnScrollListener and then recomputes the
 * offset. onTouchEvent tracks the finger going down and up to mark dragging and to report the
 * scroll direction.
 */
package com.dravizo.library.baseconfig.common.view.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its ScrollCallbacks how far its content is scrolled. Rows scrolled out of
 * sight count with the height they had when last seen. A scroll listener set on it still gets its
 * calls.
 */
public class ObservableListView extends ListView {

    private ScrollCallbacks callbacks;
    private OnScrollListener originalListener;
    /**
     * Last seen height of each row, keyed by adapter position.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();
    private int scrollY;
    /**
     * The offset when the finger went down, compared on up to pick the direction.
     */
    private int downScrollY;
    private boolean dragging;
    private boolean firstScroll;

    public ObservableListView(Context context) {
        this(context, null);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The override below only stores listeners, so the internal one goes straight to the
        // superclass and stays installed.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (originalListener != null) {
                    originalListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (originalListener != null) {
                    originalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                onScrollMoved(firstVisibleItem);
            }
        });
    }

    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        originalListener = listener;
    }

    /** How far the content is scrolled, in pixels. */
    public int getCurrentScrollY() {
        return scrollY;
    }

    private void onScrollMoved(int firstVisibleItem) {
        // Nothing is recorded before callbacks are set, so rows passed earlier fall back to the
        // estimated height.
        if (callbacks == null || getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(firstVisibleItem + i, getChildAt(i).getHeight());
        }
        View first = getChildAt(0);
        int above = 0;
        // Rows never seen count as tall as the first visible row. With row 3 first, rows 0 and 1
        // seen at 100 and 120, row 2 unseen, a first row 80 high and top -30: 100 + 120 + 80 + 30
        // = 330.
        for (int position = 0; position < firstVisibleItem; position++) {
            above += rowHeights.get(position, first.getHeight());
        }
        int newScrollY = above - first.getTop();
        // Callbacks fire only on a change, and firstScroll is cleared after the first report that
        // follows a touch down.
        if (newScrollY != scrollY) {
            scrollY = newScrollY;
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
            firstScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callbacks != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    firstScroll = dragging = true;
                    downScrollY = scrollY;
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // A larger offset than at touch down means the content moved up.
                    callbacks.onUpOrCancelMotionEvent(scrollY > downScrollY ? ScrollState.UP
                            : scrollY < downScrollY ? ScrollState.DOWN : ScrollState.STOP);
                    break;
                default:
                    break;
            }
        }
        // Events are only observed; the list still handles them itself.
        return super.onTouchEvent(event);
    }
}
