/*
 * Reports scrolling to a ScrollCallbacks. A down touch starts a drag, and every scroll change then
 * passes the new offset, a flag for the first scroll of that drag and whether a finger is still
 * down. Lifting or cancelling passes the direction of the whole drag. While no callbacks are set,
 * nothing is reported and no state changes; the scrolling itself is left entirely to ScrollView.
 */
package com.dravizo.module.lib.transmittedlive.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dravizo.library.baseconfig.common.view.observable.ScrollCallbacks;
import com.dravizo.library.baseconfig.common.view.observable.ScrollState;

/**
 * A ScrollView that tells its ScrollCallbacks (the library's observable set) how far its content
 * is scrolled and of the touches that move it.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollCallbacks callbacks;
    /**
     * The scroll offset at the last down touch, compared with the offset at release to give the
     * drag's direction.
     */
    private int downScrollY;
    private boolean dragging;
    /**
     * True from a down touch until the next scroll report, so only that first report carries it.
     */
    private boolean firstScroll;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
            firstScroll = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded in the intercept step, which a ViewGroup receives for the down touch before
            // its children do.
            firstScroll = dragging = true;
            downScrollY = getScrollY();
            callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callbacks != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // Compares the offset with the one at the down touch: going from 100 to 250
                    // reports UP, from 100 to 40 reports DOWN, and no change reports STOP.
                    // dragging is cleared first, so scrolls that continue after release report
                    // false.
                    callbacks.onUpOrCancelMotionEvent(getScrollY() > downScrollY ? ScrollState.UP
                            : getScrollY() < downScrollY ? ScrollState.DOWN : ScrollState.STOP);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
