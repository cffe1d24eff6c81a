/*
 * Covers the product search opened from the home tab. openSearch starts the launcher through
 * AppRunner, taps the search box in the ActivityGroup's current activity and starts the intent
 * that tap produced. The first test checks what the empty screen offers, opens a recommended
 * product, runs a typed search, and checks that picking a result writes the keyword to the
 * search-history table until that history is cleared. The second test opens a hot tag's product
 * list and reorders it from the sort popup. Assertions read either AppRunner.screen() text or
 * views found by walking the window's view tree with collect and withText.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.db.SearchProductHistoryInfo;
import com.dravizo.library.baseconfig.db.DaoOperator;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product search, opened from the home tab's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityV2Test {

    /**
     * A new server and runner are made for each test in setUp, and the server is stopped in
     * tearDown.
     */
    private StubServer server;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
        // Sticky events from one test's screens are removed so they cannot reach the screens of
        // the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The launcher, then a tap on the home tab's search box. */
    private Activity openSearch() {
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.home_search_layout).performClick();
        // This next() is the class's own app-wide reader, not UserSteps.next, because the tap
        // happens inside a nested activity of the group.
        return runner.start(next());
    }

    private static Intent next() {
        // Reads started intents from the application's shadow, so starts made by any activity are
        // seen; each call takes the next intent in line.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ListView results(Activity search) {
        return (ListView) ((PullToRefreshBase<?>) search.findViewById(R.id.search_listview)).getRefreshableView();
    }

    @Test
    public void typingSearchesAfterThePauseAndAPickedResultIsKeptInTheHistoryUntilCleared() throws Exception {
        Activity search = openSearch();
        // screen() is searched for quoted exact texts, so a name that is only part of a longer
        // text does not match.
        String screen = runner.screen();
        // the recommended products are the most visited hot ones; the hot tags the six searched most
        assertTrue(screen, screen.contains("\"淡水泉-成长精选私募证券基金\"") && screen.contains("\"量化\""));
        // Before any search there is no history section, and the product and tag checked here must
        // not appear.
        assertFalse(screen, screen.contains("搜索历史") || screen.contains("\"嘉实-债权精选1号基金\"") || screen.contains("\"FOF\""));

        // withText returns the first view, depth-first, whose text matches exactly; clicking it
        // starts the detail for product 3401.
        withText(search.findViewById(R.id.hotRecommendationSection), "淡水泉-成长精选私募证券基金").performClick();
        assertEquals("3401", next().getStringExtra("productId"));

        ((EditText) search.findViewById(R.id.edit_search)).setText("信托");
        // The search runs after a pause in typing, so the text is set and then settle lets the
        // delayed search and its request finish.
        runner.settle();
        ListView list = results(search);
        StockProductInfoResponse first = (StockProductInfoResponse) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("中融-鑫瑞1号集合资金信托计划", first.getsTitle());
        // The data row count is the adapter count minus the header and footer views, which gives 3
        // results for this keyword.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The header count is the position of the first data row, so this click picks product
        // 3101.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = next();
        assertEquals("3101", detail.getStringExtra("productId"));
        // Picking a result stored the typed keyword, not the product name, as the first history
        // row.
        assertEquals("信托", ((SearchProductHistoryInfo) DaoOperator.getInstance().queryBuilder(SearchProductHistoryInfo.class).queryForFirst()).getSearchKeyWord());

        ((EditText) search.findViewById(R.id.edit_search)).setText("");
        runner.settle();
        screen = runner.screen();
        assertTrue(screen, screen.contains("\"搜索历史\"") && screen.contains("\"信托\""));
        // The history section's title menu clears the history: the section disappears and the
        // table then holds 0 rows.
        search.findViewById(R.id.searchHistorySection).findViewById(R.id.txtSectionMenuTitle).performClick();
        assertFalse(runner.screen().contains("搜索历史"));
        assertEquals(0, DaoOperator.getInstance().queryBuilder(SearchProductHistoryInfo.class).countOf());
    }

    @Test
    public void aHotTagListsItsProductsWhichTheSortPopupOrders() {
        Activity search = openSearch();
        GridView tags = (GridView) search.findViewById(R.id.mostSearchedTagsSection).findViewById(R.id.gvTag);
        // Position 0 is the first of the most-searched tags; the list it opens is recognised by
        // its class's simple name.
        tags.performItemClick(null, 0, 0);
        Activity tagList = runner.start(next());
        assertEquals("ProductSearchListActivity", tagList.getClass().getSimpleName());
        // texts() puts the title bar text first, so the tag name leads the list, followed by the
        // product names in shown order.
        assertEquals(Arrays.asList("政信", "中融-鑫瑞1号集合资金信托计划", "华润-房地产优选信托计划"), texts(tagList, R.id.product_name));

        withText(tagList.getWindow().getDecorView(), "排序").performClick();
        // The sort choices appear in the latest popup window the application recorded, found
        // through the application's shadow.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(sort.getContentView(), "佣金最高").performClick();
        runner.settle();
        // the highest commission first
        assertEquals(Arrays.asList("政信", "华润-房地产优选信托计划", "中融-鑫瑞1号集合资金信托计划"), texts(tagList, R.id.product_name));
        // The last request the server's router recorded carries sortBy "3", the value the
        // highest-commission choice sends.
        assertEquals("3", server.router().requests().get(server.router().requests().size() - 1).string("sortBy", ""));
    }

    /** The title, then the text of each shown view with the id, in order. */
    private static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        // The title is taken from the BaseActivity title bar, so this cast fails for any screen
        // that does not extend BaseActivity.
        texts.add(((BaseActivity) activity).baseNewTitleBarView.getTv_center().getText().toString());
        collect(activity.getWindow().getDecorView(), id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // isShown leaves out a view that is hidden itself or under a hidden parent; a matching id
        // on a view that is not a TextView would fail the cast.
        if (view.getId() == id && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first in child order, so the texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    /**
     * Returns the first match depth-first, checking the view itself before its children, or null
     * when no TextView in the tree has that exact text.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
