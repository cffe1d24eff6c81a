/*
 * Stand-in for the Handmark PullToRefresh library's EmptyViewMethodAccessor.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
