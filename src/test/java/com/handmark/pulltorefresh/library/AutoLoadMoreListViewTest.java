/*
 * Checks the auto-load footer of PullToRefreshAutoLoadMoreListView on a plain activity, using ten
 * rows, a total of 12 and a pull-up listener that counts loads. Reaching the last item asks for
 * one load and shows the loading text. Reaching it again while loading asks for nothing more.
 * After two more rows and onRefreshComplete the total is met, so the footer shows the end text and
 * no further load is asked for.
 */
package com.handmark.pulltorefresh.library;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoLoadMoreListViewTest {

    /**
     * Counts onPullUpToRefresh calls, that is, the loads the list asks for.
     */
    private int loads;

    private void reachLastItem(PullToRefreshAutoLoadMoreListView list) {
        ListView lv = list.getRefreshableView();
        // Reports a scroll whose visible items run to the last one, then the idle state, which is
        // when the list checks for more.
        list.onScroll(lv, 0, lv.getAdapter().getCount(), lv.getAdapter().getCount());
        list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private String footerText(PullToRefreshAutoLoadMoreListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // The footer is the adapter's last item, a TextView.
        return ((TextView) adapter.getView(adapter.getCount() - 1, null, list.getRefreshableView())).getText().toString();
    }

    @Test
    public void theLastItemLoadsTheNextPageOnceAtATimeUntilTheTotal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshAutoLoadMoreListView list = new PullToRefreshAutoLoadMoreListView(activity);
        activity.setContentView(list);
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setAutoLoadMore(true);
        // The second call must not add a second footer, so the count stays 1.
        list.setAutoLoadMore(true);
        assertEquals(1, list.getRefreshableView().getFooterViewsCount());
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loads++;
            }
        });
        List<String> rows = new ArrayList<>(Collections.nCopies(10, "row"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        list.getRefreshableView().setAdapter(adapter);
        // Setting a total must switch the mode to pull-from-start only, which the next line
        // checks.
        list.setLoadTotalConut(12);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        reachLastItem(list);
        // The second reach comes while the first load is still running, so loads stays 1.
        reachLastItem(list);
        assertEquals(1, loads);
        assertEquals("正在加载中...", footerText(list));

        adapter.addAll("row", "row");
        list.onRefreshComplete();
        // Half a second of looper time lets the footer update after onRefreshComplete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("没有更多了~", footerText(list));

        // Twelve rows meet the total of 12, so reaching the end again asks for nothing.
        reachLastItem(list);
        assertEquals(1, loads);
        assertEquals("没有更多了~", footerText(list));
    }
}
