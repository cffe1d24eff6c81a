package com.dravizo.library.baseconfig.common.view.observable;

/**
 * Told of an observable view's vertical scroll position and of the touches that move it.
 */
public interface ScrollCallbacks {

    /**
     * @param scrollY     how far the content is scrolled, in pixels
     * @param firstScroll true for the first change after a touch went down
     * @param dragging    true while a finger moves it
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called as a touch goes down, before that drag's scroll changes.
     */
    void onDownMotionEvent();

    /**
     * Called when the finger lifts or the touch is cancelled, with the direction since the down.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
