/*
 * Robolectric tests that drive the products tab the way a user would. setUp starts a StubServer,
 * boots the app from the launcher intent through AppRunner, clicks the second tab, and keeps the
 * ProductCenterActivity it then shows. Helpers locate views by walking the view tree. text finds a
 * shown TextView by exact text, list finds the shown pull-to-refresh list, and titles and products
 * read the product items out of its adapter. Each click is followed by runner.settle(), so queued
 * work and server replies land before any assertion. tearDown removes the tab screens, stops the
 * server, closes the database and clears sticky EventBus events.
 */
package com.brirovan.yicaifuapp.module.product;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;
import com.brirovan.yicaifuapp.common.view.MaterialButton;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.ProductSelectActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The products tab's jobs, run from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTabTest {

    /**
     * Built and started anew in each setUp. One test edits its store before a list loads, to shape
     * the rows that come back.
     */
    private StubServer server;
    /**
     * Built from the server, so every screen it starts talks to it. Its settle() is what lets
     * replies and posted work finish after a click.
     */
    private AppRunner runner;
    /**
     * The launcher screen, which hosts each tab's activity through its LocalActivityManager.
     */
    private ActivityGroup main;
    /**
     * The products tab's activity, read right after the tab click in setUp, so all page and filter
     * helpers act on it.
     */
    private ProductCenterActivity products;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the runner is built on it.
        server = new StubServer().start();
        runner = new AppRunner(server);
        main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        // Settling first lets the tab switch create its activity, so getCurrentActivity returns
        // the products screen rather than the home one.
        runner.settle();
        products = (ProductCenterActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @After
    public void tearDown() {
        // The tabs' screens end, and with them the list controllers they keep between visits.
        main.getLocalActivityManager().removeAllActivities();
        // The database helper and EventBus's default instance are static, so closing and clearing
        // them here keeps state from one test out of the next.
        server.stop();
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Shows the page of the given tab. */
    private void page(int tab) {
        ((ViewGroup) products.findViewById(R.id.product_center_tabs)).getChildAt(tab).performClick();
        // The page click may load rows from the server, and the settle waits for them before
        // callers read the list.
        runner.settle();
    }

    /** The shown view with this text, under the root. */
    private static TextView text(View root, String text) {
        // The search is depth first and checks the node itself before its children. Only shown
        // views match, so an identical label on a hidden page is passed over.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // the method falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no shown view matches. tap and the other callers then fail with a
        // NullPointerException rather than a failed assertion.
        return null;
    }

    private void tap(String text) {
        text(products.getWindow().getDecorView(), text).performClick();
        runner.settle();
    }

    /** Opens the filter screen of the shown page, taps the options and confirms; the list reloads. */
    private Activity filter(String... options) {
        // Robolectric records the started intent but does not launch it, so the runner starts the
        // filter screen from the recorded intent.
        products.findViewById(R.id.product_center_filter).performClick();
        Intent toSelect = shadowOf(products.getApplication()).getNextStartedActivity();
        Activity select = runner.start(toSelect);
        assertTrue(select instanceof ProductSelectActivity);
        for (String option : options) {
            // Each tap toggles an option, so an option already saved from an earlier filter is
            // switched off by tapping it again.
            text(select.getWindow().getDecorView(), option).performClick();
        }
        select.findViewById(R.id.use_select_info_id).performClick();
        assertTrue(select.isFinishing());
        // Results are not delivered automatically. receiveResult hands the filter screen's result
        // code, with null data, back to the products screen, which then reloads its list.
        shadowOf(products).receiveResult(toSelect, shadowOf(select).getResultCode(), null);
        runner.settle();
        // The finished filter screen is returned so callers can still inspect the options it
        // showed.
        return select;
    }

    /** The shown page's list. */
    private ListView list() {
        return list(products.findViewById(R.id.product_center_page));
    }

    private static ListView list(android.view.View view) {
        // The pull-to-refresh wrapper is matched and its inner ListView returned. The isShown
        // check skips the lists of pages that are not in front.
        if (view instanceof PullToRefreshBase && view.isShown()) {
            return (ListView) ((PullToRefreshBase<?>) view).getRefreshableView();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The titles of the products the list shows, in order. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items of any other type, such as header entries of a ListView's wrapping adapter,
            // are skipped, so the count covers product rows only.
            if (adapter.getItem(i) instanceof StockProductInfoResponse) {
                titles.add(((StockProductInfoResponse) adapter.getItem(i)).getsTitle());
            }
        }
        return titles;
    }

    /** Under native graphics, as the start command draws, the window is in touch mode as a phone's is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHotListShowsTheHotProductsUnderTheHotTagsAndTheNewestListTheLatest() {
        // Page index 2 is the hot page, whose list and tag grid are checked here.
        page(2);
        ListView hot = list();
        List<String> titles = titles(hot);
        // The six hot products outside the flagship store, the most visited first.
        assertEquals(titles.toString(), 6, titles.size());
        assertEquals("淡水泉-成长精选私募证券基金", titles.get(0));
        GridView tags = (GridView) products.findViewById(R.id.gridview);
        // Eight tags in the grid under the hot list.
        assertEquals(8, tags.getCount());
        // A tag opens the list of its products.
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        // The tag click records an intent; starting it yields the tag's product list screen, whose
        // search_listview must hold the trust product.
        Activity tagged = runner.start(org.robolectric.Shadows.shadowOf(products.getApplication()).getNextStartedActivity());
        assertTrue(titles(list(tagged.findViewById(R.id.search_listview)))
                .contains("中融-鑫瑞1号集合资金信托计划"));

        // Page index 1 is the newest list: a first page of ten rows, led by the same two products.
        page(1);
        titles = titles(list());
        assertEquals(10, titles.size());
        assertEquals("淡水泉-成长精选私募证券基金", titles.get(0));
        assertEquals("中融-鑫瑞1号集合资金信托计划", titles.get(1));
    }

    @Test
    public void aPageListsItsTypePagesOnSortsOpensItsRowsAndIsChosenOnTheHomeTab() {
        // Page index 3 holds the trusts; its first load gives ten rows.
        page(3);
        ListView trusts = list();
        assertEquals(10, titles(trusts).size());
        // The last row comes into sight: the next page.
        PullToRefreshAutoLoadMoreListView pull = products.findViewById(R.id.product_asstest_trust_list_id);
        // Reporting that the last of the list's rows is visible, then an idle scroll state, is
        // what triggers the auto-load. Eleven rows means the next page added one product.
        pull.onScroll(trusts, 0, trusts.getCount(), trusts.getCount());
        pull.onScrollStateChanged(trusts, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        runner.settle();
        assertEquals(11, titles(trusts).size());
        // The 佣金最高 sort reorders the rows already loaded, putting the 华润 trust first.
        tap("佣金最高");
        assertEquals("华润-房地产优选信托计划", titles(trusts).get(0));
        // Header views come first among the children, so the first product row sits at the header
        // count, for example child 1 when the list has one header.
        int first = trusts.getHeaderViewsCount();
        trusts.performItemClick(trusts.getChildAt(first), first, 0);
        Intent detail = shadowOf(products.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's title as the "title" extra.
        assertEquals("华润-房地产优选信托计划", detail.getStringExtra("title"));
        // A guest is asked to log in before a bond fund's page.
        page(5);
        ListView bonds = list();
        bonds.performItemClick(bonds.getChildAt(first), first, 0);
        // No user is logged in, so tapping the bond row shows a dialog instead of starting the
        // detail screen.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(text(prompt.getWindow().getDecorView(), "您还未登录，登录后可查看产品") != null);
        prompt.dismiss();

        // The home tab's 证券基金 icon opens this tab on its page.
        TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        runner.settle();
        // After the tab switch, the current activity is the home screen, whose 证券基金 icon is
        // clicked next.
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        ((ViewGroup) home.findViewById(R.id.home_zhengquan_id)).getChildAt(0).performClick();
        runner.settle();
        // Index 1 is the products tab, so the icon switched tabs.
        assertEquals(1, tabs.getCurrentTab());
        // Each row of the page the icon chose has product type 4, so that page shows a single
        // type.
        for (StockProductInfoResponse product : products(list())) {
            assertEquals(4, product.getProductTypeId());
        }
    }

    @Test
    public void aPullWithoutANetworkEndsItsRefresh() {
        page(3);
        // Clearing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) products.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullToRefreshAutoLoadMoreListView pull = products.findViewById(R.id.product_asstest_trust_list_id);
        // Starting a refresh by code takes the same path as a pull.
        pull.setRefreshing();
        runner.settle();
        // The refresh must end by itself even though no request could be made.
        assertFalse(pull.isRefreshing());
    }

    /**
     * Same walk as titles, but keeps the row objects so their fields can be checked.
     */
    private static List<StockProductInfoResponse> products(ListView list) {
        List<StockProductInfoResponse> products = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof StockProductInfoResponse) {
                products.add((StockProductInfoResponse) list.getAdapter().getItem(i));
            }
        }
        return products;
    }

    @Test
    public void aFilterChosenOnItsScreenReloadsTheListAndAnEmptyResultSaysSo() {
        page(3);
        // 预热中 is chosen on the trusts page, and the list reloads with the filter applied.
        Activity select = filter("预热中");
        // Beside the asset's options, the yields the server gives.
        assertTrue(text(select.getWindow().getDecorView(), "7%-8%") != null);
        List<String> titles = titles(list());
        // The message prints the titles, so a wrong count shows which rows came back.
        assertEquals(titles.toString(), 3, titles.size());
        for (StockProductInfoResponse product : products(list())) {
            assertEquals("预热中", product.getSaleStatusName());
        }
        // The screen opens with the saved choice: 预热中 off again, 已售罄 and AAA give nothing.
        filter("预热中", "已售罄", "AAA");
        // No rows remain, so the list's empty view must be shown with its 暂无数据 text.
        assertEquals(0, titles(list()).size());
        assertTrue(list().getEmptyView().isShown());
        assertTrue(text(list().getEmptyView(), "暂无数据") != null);
    }

    @Test
    public void relocatingDropsTheLocatedProvinceFromTheBondFilter() {
        page(5);
        // Opens the bond page's filter screen directly, because this test reads a saved preference
        // rather than the reloaded list.
        products.findViewById(R.id.product_center_filter).performClick();
        Activity select = runner.start(shadowOf(products.getApplication()).getNextStartedActivity());
        select.findViewById(R.id.sheng_fen_id).performClick();
        // Relocating after choosing the province area removes the located province from the
        // choice.
        select.findViewById(R.id.relocation).performClick();
        select.findViewById(R.id.use_select_info_id).performClick();
        // A null default tells an absent key from a stored value, so this asserts the provinceIds
        // entry was removed.
        assertNull(products.getSharedPreferences("ZhaiquanSelectPanel", 0).getString("provinceIds", null));
    }

    @Test
    public void theFlagshipStoreGroupsItsSeriesAndEachSeriesSortsAndFilters() {
        // No page is clicked, so this is the page shown when the tab opens, where the flagship
        // store's rows are grouped by series.
        ListView all = list();
        List<StockProductInfoResponse> rows = products(all);
        // Eight rows in five groups, each group's first row carrying its name and count.
        assertEquals(8, rows.size());
        int groups = 0;
        for (StockProductInfoResponse row : rows) {
            // Only a group's first row has this flag set, so the sum counts the groups: five
            // groups across eight rows.
            groups += row.isShowqijianAllTotal() ? 1 : 0;
        }
        assertEquals(5, groups);
        assertEquals("大川系列", rows.get(2).getQijianAllTypeName());
        // The sort bar is hidden on the grouped view and appears once a single series is picked.
        assertFalse(products.findViewById(R.id.product_center_sort_bar).isShown());

        tap("海洋系列");
        assertEquals(2, titles(list()).size());
        assertTrue(products.findViewById(R.id.product_center_sort_bar).isShown());
        assertEquals("海洋-多策略FOF1号", titles(list()).get(0));
        tap("佣金最高");
        assertEquals("海洋-股权母基金2号", titles(list()).get(0));

        tap("名山系列");
        // The filter narrows the rows within the 名山 series that is shown.
        filter("预热中");
        assertEquals("[名山-优选债权2期]", titles(list()).toString());
        // The 名山 rows' compare button, and the refresh broadcast after the compare list changed.
        TextView compare = (TextView) list().getChildAt(list().getHeaderViewsCount()).findViewById(R.id.product_compare_textView);
        compare.performClick();
        // Adding the product to the compare list disables its button.
        assertFalse(compare.isEnabled());
        // Emptying the compare data alone does not change the rows. The broadcast makes the page
        // rebind, which enables the button again.
        CompareDataHelper.replaceCompareData(products, new ArrayList<>());
        products.sendBroadcast(new Intent(ProductCenterActivity.productRefreshAction));
        runner.settle();
        // The row view is looked up again after the rebind instead of reusing the old reference.
        compare = (TextView) list().getChildAt(list().getHeaderViewsCount()).findViewById(R.id.product_compare_textView);
        assertTrue(compare.isEnabled());
    }

    @Test
    public void aFlagshipRowWithoutAnExitPriceOrACommissionShowsAPlaceholder() {
        // The store is edited before any series loads, so the rows arrive with a blank exit price
        // (product 3711) or a blank commission (product 3701).
        server.store().find("Product", "id", 3711).addProperty("outPrice", "");
        server.store().find("Product", "id", 3701).addProperty("zdPrice2", "");
        // A logged-in, authenticated user is written with commit, so the preference is already set
        // when the rows are bound.
        products.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).putBoolean("isAuth", true).commit();
        tap("大川系列");
        // A blank value shows as a placeholder: "无" in the 大川 series and "待定" in the 名山 series.
        assertEquals("无", firstRowText(R.id.product_commission_money_id));
        tap("名山系列");
        assertEquals("待定", firstRowText(R.id.product_commission_money_id));
    }

    private String firstRowText(int id) {
        // Skips the header views, as in the tests, and assumes the list is scrolled to its top.
        return ((TextView) list().getChildAt(list().getHeaderViewsCount()).findViewById(id)).getText().toString();
    }
}
