/*
 * Exercises the compare list, an EditListActivity opened with the LIST_PRODUCT_COMPAREED type,
 * against a StubServer started for each test. open() first stores each product id in the local
 * compare data so the list reads them when it starts. The helpers read rows by their R.id.name
 * text and tap them by name after runner.settle(). Tests check the selection limits and the
 * comparison URL, deletion in edit mode, and adding products found by search. The login id and
 * mobile stored in setUp reappear at the end of the comparison query.
 */
package com.brirovan.yicaifuapp.module.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.module.editlist.EditListActivity;
import com.dravizo.library.baseconfig.module.editlist.ListImlType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The compare list, opened from a product page's compare icon. */
@RunWith(RobolectricTestRunner.class)
public class ListProductComparedImlTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AppRunner runner;
    private EditListActivity compareList;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
        // Both values end the comparison query checked in the first test:
        // userid=1001&mobile=13800138000.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).putString("mobile", "13800138000").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
        // Sticky events stay on the default EventBus after a test; removing them keeps them from
        // being delivered to the next test's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void open(int... products) {
        for (int id : products) {
            // Each product is stored with the name "产品" plus its id, so 3 gives "产品3", the text
            // the tests look rows up by.
            CompareDataHelper.addCompareData(app, id, 1, "产品" + id);
        }
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The static start launches from a bare host activity; the started Intent is then taken
        // with next() and run through the runner.
        EditListActivity.start(page, "产品对比", ListImlType.LIST_PRODUCT_COMPAREED.getValue(), 0, false, true, -1);
        compareList = (EditListActivity) runner.start(next());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ListView list() {
        // The ListView sits inside the pull-to-refresh wrapper, so it is unwrapped on each call.
        return (ListView) ((PullToRefreshBase<?>) compareList.findViewById(R.id.base_list)).getRefreshableView();
    }

    /** The shown names, sorted. */
    private List<String> names() {
        // Settling first lets pending loads and removals reach the list; rows without a name view
        // are skipped, and sorting makes the result independent of row order.
        runner.settle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView name = (TextView) list().getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Taps the row that shows the name. */
    private void tap(String name) {
        runner.settle();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            TextView shown = (TextView) row.findViewById(R.id.name);
            if (shown != null && name.equals(shown.getText().toString())) {
                // The child index i counts only attached rows, so the adapter position adds the
                // first visible position: child 2 with first visible 4 is position 6.
                list().performItemClick(row, list().getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        // The failure message lists the names present, collected through names().
        throw new AssertionError(name + " not in " + names());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly,
     * returning null if none matches.
     */
    private static View withText(View view, String text) {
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

    @Test
    public void twoToFiveMarkedProductsOpenTheComparison() {
        // Six products are marked, one more than the comparison accepts.
        open(1, 2, 3, 4, 5, 6);
        assertEquals("[产品1, 产品2, 产品3, 产品4, 产品5, 产品6]", names().toString());
        View compare = compareList.findViewById(R.id.add);
        assertEquals("马上对比", ((TextView) compare).getText().toString());
        tap("产品1");
        // With only 产品1 selected, the comparison refuses to open.
        compare.performClick();
        assertEquals("最少选择2款产品", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"产品2", "产品3", "产品4", "产品5", "产品6"}) {
            tap(name);
        }
        // Taps on 2 to 5 bring the selection to five; the tap on 产品6 is refused with the cap
        // toast, so product 6 stays out.
        assertEquals("最多只能对比5款产品", ShadowToast.getTextOfLatestToast());
        compare.performClick();
        Intent comparison = next();
        assertEquals(ProductCompareWebActivity.class.getName(), comparison.getComponent().getClassName());
        String url = comparison.getStringExtra("loadUrl");
        // The payload follows the 17-character "encryptedContent=" marker and is URL-safe Base64;
        // decoding it gives the plain query.
        String query = new String(Base64.decode(url.substring(url.indexOf("encryptedContent=") + 17), Base64.URL_SAFE));
        // Splitting on the key yields one more piece than there are occurrences, so five keys give
        // six pieces and subtracting one counts the ids sent.
        assertEquals(5, query.split("productids=").length - 1);
        // Product 6, refused at the cap, must be absent, and the query must end with the stored
        // user id and mobile.
        assertTrue(query, !query.contains("productids=6&") && query.endsWith("userid=1001&mobile=13800138000"));
        ProductCompareWebActivity page = (ProductCompareWebActivity) runner.start(comparison);
        assertEquals("产品对比", page.baseNewTitleBarView.getTv_center().getText().toString());
        // The web page loads exactly the URL passed in the Intent.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void productsMarkedInEditModeAreDeleted() {
        open(1, 2, 3);
        // Tapping the "编辑" text switches the list to edit mode, where a tap marks a row for
        // deletion instead of for comparison.
        withText(compareList.getWindow().getDecorView(), "编辑").performClick();
        tap("产品2");
        compareList.findViewById(R.id.delete_item).performClick();
        assertEquals("[产品1, 产品3]", names().toString());
        // The removal reaches the stored compare data, not only the list view.
        assertEquals(2, CompareDataHelper.getCompareCount(app));
        // edit mode is left: the comparison button is back
        assertEquals(View.VISIBLE, compareList.findViewById(R.id.add).getVisibility());
    }

    @Test
    public void productsFoundByNameAreAddedToTheList() {
        open(3101);
        // the title bar's add icon, left of "编辑"
        ((ViewGroup) compareList.baseNewTitleBarView.getLay_right().getChildAt(0)).getChildAt(0).performClick();
        // Popping the search screen's Intent here means the final next() check sees only screens
        // started later.
        Activity search = runner.start(next());
        ((EditText) search.findViewById(R.id.edit_search)).setText("债权");
        runner.settle();
        ListView found = (ListView) ((PullToRefreshBase<?>) search.findViewById(R.id.search_listview)).getRefreshableView();
        // Positions start after the header views, so the first two result rows are selected.
        for (int position = found.getHeaderViewsCount(); position < found.getHeaderViewsCount() + 2; position++) {
            found.performItemClick(found.getChildAt(position), position, 0);
        }
        search.findViewById(R.id.add_compared_button).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isFinishing());
        // The two products found by the search join 3101, and the names come back sorted.
        assertEquals("[产品3101, 华夏-应收账款债权基金, 嘉实-债权精选1号基金]", names().toString());
        // Adding returns to the list without starting any other screen.
        assertNull(next());
    }
}
