/*
 * Starts the app from its launcher intent through AppRunner with a StubServer and drives the home
 * tab, which runs as the current child of MainActivity's local activity manager. Each test checks
 * one home-tab action by the intent it records, the dialog or toast it shows, or the requests the
 * server's router logged. setUp gives every test a new server and runner; tearDown closes both,
 * closes the shared database helper and removes sticky EventBus events, so nothing carries into
 * the next test.
 */
package com.brirovan.yicaifuapp.module.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.AutoTextView;
import com.brirovan.yicaifuapp.module.mine.message.MyMessageActivity;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.transaction.SearchProductActivityV2;
import com.brirovan.yicaifuapp.plugin.push.NotifyContentDetail;
import com.brirovan.yicaifuapp.server.ApiRequest;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.jpush.android.notification.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs, the app started from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AppRunner runner;
    private MainActivity main;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
    }

    @After
    public void tearDown() {
        runner.close();
        server.stop();
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Marks user 1001 with a mobile number as logged in by writing the wealth_share preferences
     * directly, without the login screen; later reads of those preferences see it.
     */
    private void logIn() {
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).putString("mobile", "13800138000").commit();
    }

    /**
     * Keeps main and home in fields so the helpers below can find views without passing them
     * around.
     */
    private HomeActivity start() {
        main = (MainActivity) runner.start(AppRunner.launcherIntent());
        home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
        return home;
    }

    /**
     * Each call consumes one recorded startActivity intent, so a test reads them in the order its
     * clicks made them.
     */
    private Intent opened() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Counts logged requests to one path, ignoring case; tests compare the count before and after
     * an action, as the start already sends its own loads.
     */
    private int received(String path) {
        int count = 0;
        for (ApiRequest request : server.router().requests()) {
            count += request.path().equalsIgnoreCase(path) ? 1 : 0;
        }
        return count;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void aBannerOpensItsProductOrItsPage() {
        start();
        // The slideshow view's first child is its ViewPager, which the server's data fills with
        // two banners.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.slideshowview)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        // the banners' picture, from the stand-in's picture host
        assertTrue(((ImageView) banners.getChildAt(0)).getDrawable() instanceof GlideBitmapDrawable);
        // The first banner carries product 5001 and opens the product detail; the second carries a
        // page URL and opens the web activity with sharing on.
        banners.getChildAt(0).performClick();
        Intent product = opened();
        assertEquals(ProductDetailWebActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5001", product.getStringExtra("productId"));
        banners.getChildAt(1).performClick();
        Intent page = opened();
        assertEquals(BaseJsBridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.app.example/activity/2017318", page.getStringExtra("loadUrl"));
        assertTrue(page.getBooleanExtra("isShowShare", false));
    }

    @Test
    public void aProductRowAsksAGuestToLogInAndOpensForAUser() {
        start();
        // Header views come before the rows in the list's adapter, so the first product sits at
        // position getHeaderViewsCount().
        ListView products = (ListView) ((PullToRefreshBase<?>) home.findViewById(R.id.product_list_id)).getRefreshableView();
        int first = products.getHeaderViewsCount();
        products.performItemClick(null, first, 0);
        // For a guest the click shows a ConfirmDialog and starts nothing; after logIn the same row
        // opens product 3301.
        assertEquals("您还未登录，登录后可查看产品", ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageText.getText().toString());
        logIn();
        products.performItemClick(null, first, 0);
        Intent product = opened();
        assertEquals(ProductDetailWebActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3301", product.getStringExtra("productId"));
    }

    @Test
    public void theStatsAndHotTopicsShowAndATopicOpensWithShare() {
        start();
        assertEquals("累计成交金额326.5亿", text(R.id.stat_left_tips));
        assertEquals("服务理财顾问3.2万", text(R.id.stat_right_tips));
        // The horizontal list's first child holds one view per hot topic, three from the server's
        // data.
        ViewGroup topics = (ViewGroup) ((ViewGroup) home.findViewById(R.id.horizontalListview)).getChildAt(0);
        assertEquals(3, topics.getChildCount());
        // The topic at index 1 opens with its title, its URL and sharing on.
        topics.getChildAt(1).performClick();
        Intent topic = opened();
        assertEquals("家族信托入门十问", topic.getStringExtra("title"));
        assertEquals("https://h5.app.example/topic/2", topic.getStringExtra("loadUrl"));
        assertTrue(topic.getBooleanExtra("isShowShare", false));
    }

    @Test
    public void pullingDownReloadsAndFillsTheNewsTickerButNotWithoutANetwork() {
        start();
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) home.findViewById(R.id.product_list_id);
        // The count before the pull, taken after the start's own load so only the pull's request
        // is measured.
        int loads = received("/api/Product/getAPPIndexList");
        // setRefreshing fires the pull-to-refresh listener as a pull would; the count is read only
        // after runner.settle().
        list.setRefreshing();
        runner.settle();
        assertEquals(loads + 1, received("/api/Product/getAPPIndexList"));
        // the ticker runs through the news; a tap opens the one shown
        AutoTextView ticker = (AutoTextView) home.findViewById(R.id.switcher02);
        // Looks up the News row by the title the ticker now shows, so the check holds whichever
        // item is current.
        JsonObject shown = server.store().find("News", "title", ((TextView) ticker.getCurrentView()).getText().toString());
        ticker.performClick();
        Intent news = opened();
        assertEquals(NotifyContentDetail.class.getName(), news.getComponent().getClassName());
        // The news detail gets that row's contents under JPush's alert extra key.
        assertEquals(shown.get("contents").getAsString(), news.getStringExtra(JPushInterface.EXTRA_ALERT));

        // A null active network means no connection: the next pull shows the no-network toast and
        // sends nothing, so the count stays at loads + 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.setRefreshing();
        runner.settle();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(loads + 1, received("/api/Product/getAPPIndexList"));
    }

    @Test
    public void theSearchBoxOpensTheProductSearch() {
        start();
        home.findViewById(R.id.home_search_layout).performClick();
        assertEquals(SearchProductActivityV2.class.getName(), opened().getComponent().getClassName());
        // The search screen's setup comes as a sticky ValueHolder event, not intent extras; the
        // home box sends searchType 1000.
        assertEquals(1000, ((SearchProductActivityV2.SearchProductActivityV2InitInfo) EventBus.getDefault()
                .getStickyEvent(ValueHolder.class).value).searchType);
    }

    @Test
    public void theMessagesIconShowsTheUsersUnreadMessagesAndOpensThem() {
        start();
        home.findViewById(R.id.home_msg_layout).performClick();
        assertEquals("亲，您还没有登录哦~", ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageText.getText().toString());
        // For a guest the messages icon shows a ConfirmDialog and the unread dot stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.message_point).getVisibility());

        logIn();
        // After logIn, a pause and resume brings the dot to VISIBLE, so the unread check runs
        // again on resume.
        runner.controller().pause().resume();
        runner.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_point).getVisibility());
        home.findViewById(R.id.home_msg_layout).performClick();
        assertEquals(MyMessageActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void theRefreshBroadcastReloadsTheProducts() {
        start();
        int loads = received("/api/Product/getAPPIndexList");
        // The MainActivity.refreshAction broadcast reloads the product list once, as a pull does.
        app.sendBroadcast(new Intent(MainActivity.refreshAction));
        runner.settle();
        assertEquals(loads + 1, received("/api/Product/getAPPIndexList"));
    }
}
