/*
 * Stand-in for the Handmark PullToRefresh library's OverscrollHelper. The stand-in shows no
 * header while a fling runs past the edge, so there is nothing to do here.
 */
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    boolean isTouchEvent) {
    }
}
