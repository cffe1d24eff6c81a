/*
 * Part of the PullToRefresh stand-in: told the header scroll (0 when back at rest) while the
 * user pulls, and the direction (-1 from the start, 1 from the end).
 */
package com.handmark.pulltorefresh.library;

public interface OnPullListener {

    void onPull(int currentY, int direction);
}
