/*
 * Makes the pull-to-refresh, auto-load-more list use an ObservableListView as its inner list, so
 * its scroll offset can be observed.
 */
package com.dravizo.library.baseconfig.common.view.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;

/**
 * The app's pull-to-refresh, auto-load-more list whose list is an ObservableListView.
 */
public class YCFObservableListView extends PullToRefreshAutoLoadMoreListView {

    public YCFObservableListView(Context context) {
        super(context);
    }

    public YCFObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built with the same XML attributes, so they apply to the inner list too.
        ObservableListView listView = new ObservableListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
