/*
 * Exercises the points mall and the coins, points, level, earning and record screens around it
 * against the stub server. Unlike the account tests, setUp starts a new server and runner before
 * each test and tearDown stops it, so store edits made by one test (closing the mall, lowering a
 * score, adding an order) never reach another. The mall shows its list, detail, exchange form and
 * status pages as one fragment at a time in frame_exchange_points, so view() always searches
 * whichever page is current. tapGood opens a good's detail, submit fills and sends the form, and
 * exchange chains detail, form, success dialog and status page into one complete exchange. A login
 * is only the user id in shared preferences, with 0 for a guest.
 */
package com.brirovan.yicaifuapp.module.pointsmall;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.MarketListInfo;
import com.brirovan.yicaifuapp.module.mine.MyLevelActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.MyGoldActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.MyPointsActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.PointsRecordActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.PointsSmallActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall against the backend stand-in, opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    /**
     * Instance fields rather than static ones, because each test gets its own server.
     */
    private StubServer server;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
        // Sticky events are cleared before each test so none left by an earlier test reach the new
        // screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        server.stop();
        // The server is stopped and the database closed after each test, so the next test starts
        // on both afresh.
        DatabaseHelper.requireInstance().close();
    }

    private static void login(int userId) {
        // Only the user id is stored, with no mobile or authorization flag; 0 leaves the mall
        // treating the user as a guest.
        RuntimeEnvironment.getApplication().getSharedPreferences("wealth_share", 0).edit().putInt("login", userId).commit();
    }

    /** The mall as the "app_pointsmall" link opens it (no balance handed in). */
    private PointsSmallActivity openMall() {
        return (PointsSmallActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), PointsSmallActivity.class));
    }

    private static Fragment page(PointsSmallActivity mall) {
        // Whatever fragment is now in the mall's container; its class changes as the user moves
        // from list to detail to form to status.
        return mall.getFragmentManager().findFragmentById(R.id.frame_exchange_points);
    }

    private static <T extends View> T view(PointsSmallActivity mall, int id) {
        // T is inferred from the caller's assignment, so a view of another type fails with a
        // ClassCastException there, not here.
        return page(mall).getView().findViewById(id);
    }

    /** Taps the good of that title in the list's tab of that position. */
    private void tapGood(PointsSmallActivity mall, int tab, String title) {
        ViewPager pager = view(mall, R.id.viewPager);
        pager.setCurrentItem(tab);
        // The settle lets the chosen tab load its goods before the grids are searched.
        runner.settle();
        // Searches every GridView under the pager, not only the current tab's, so the first grid
        // in child order that lists the title wins.
        for (GridView grid : grids(pager)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (title.equals(((MarketListInfo) grid.getAdapter().getItem(i)).getTitle())) {
                    // getChildAt(i) assumes item i is laid out as child i, which holds while the
                    // grid starts at its first item.
                    grid.performItemClick(grid.getChildAt(i), i, i);
                    runner.settle();
                    return;
                }
            }
        }
        // Reached only when no grid lists the title, e.g. a misspelt title or a tab whose goods
        // have not loaded.
        throw new AssertionError(title + " not listed");
    }

    /**
     * Collects grids depth first in child order, without looking inside a GridView's own children.
     */
    private static List<GridView> grids(View view) {
        List<GridView> grids = new ArrayList<>();
        if (view instanceof GridView) {
            grids.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids.addAll(grids(((ViewGroup) view).getChildAt(i)));
            }
        }
        return grids;
    }

    private static String text(PointsSmallActivity mall, int id) {
        return ((TextView) view(mall, id)).getText().toString();
    }

    /** Fills the exchange form and sends it. */
    private void submit(PointsSmallActivity mall, String name, String address, String phone) {
        ((EditText) view(mall, R.id.edit_addressee)).setText(name);
        ((EditText) view(mall, R.id.edit_address)).setText(address);
        ((EditText) view(mall, R.id.edit_phone)).setText(phone);
        // The form's submit button shares btn_points_exchange with the detail's button; view()
        // finds the one on the current page.
        view(mall, R.id.btn_points_exchange).performClick();
        runner.settle();
    }

    /** Detail, its button, the form and the success notice: one exchange of the good; the form's price. */
    private String exchange(PointsSmallActivity mall, int tab, String title) {
        tapGood(mall, tab, title);
        view(mall, R.id.btn_points_exchange).performClick();
        runner.settle();
        // The price is read from the form before sending, e.g. "1200金币" for the earphones at 747.
        String price = text(mall, R.id.tv_price);
        submit(mall, "张明", "深圳市南山区科技园1号", "13800138000");
        // A successful exchange shows this ConfirmDialog; closing it leads to the status page.
        ConfirmDialog done = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("兑换成功，系统将在10个工作日内发放", done.messageText.getText().toString());
        done.deleteButton.performClick();
        runner.settle();
        assertEquals("兑换成功", text(mall, R.id.tv_exchange_status));
        // The status page's button leaves it so the next exchange can start from the list.
        view(mall, R.id.btn_exchange_status).performClick();
        runner.settle();
        return price;
    }

    @Test
    public void mallShowsTheGoodsTypesAsTabsWithTheBannerAndPagedGoodsAsksAGuestToLogInAndSaysWhenClosed() {
        login(0);
        PointsSmallActivity mall = openMall();
        String screen = runner.screen();
        // Each tab title carries its goods count in parentheses, e.g. 12 goods give "数码家电(12)".
        assertTrue(screen, screen.contains("\"数码家电(12)\"") && screen.contains("\"充值(2)\"") && screen.contains("\"三周年壕礼(3)\""));
        assertTrue(screen, screen.contains("\"蓝牙耳机\"") && screen.contains("\"1,200金币\""));
        assertTrue(server.router().requests().toString().contains("/api/Site/BannerGetList"));
        // Pulled up, the tab adds the next page; past the last page it stays as it is.
        PullToRefreshGridView pages = view(mall, R.id.refesh_gridview);
        // The first page holds 10 goods; the first pull adds the last 2 (12), and the second, past
        // the last page, leaves 12.
        assertEquals(10, pages.getRefreshableView().getAdapter().getCount());
        for (int pull = 0; pull < 2; pull++) {
            // The refresh listener is called directly instead of through a pull gesture.
            pages.getmOnRefreshListener2().onPullUpToRefresh(pages);
            runner.settle();
            assertEquals(12, pages.getRefreshableView().getAdapter().getCount());
        }

        tapGood(mall, 0, "蓝牙耳机");
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("亲，您还没有登录哦~", ask.messageText.getText().toString());
        // A guest who taps a good stays on the list page and only gets the login prompt.
        assertEquals("CommodityListFragment", page(mall).getClass().getSimpleName());
        ask.deleteButton.performClick();
        // Confirming the prompt starts the login screen, checked by its short class name.
        assertEquals(".module.mine.userinfo.LoginActivity", shadowOf(mall).getNextStartedActivity().getComponent().getShortClassName());

        // Marking the mall closed in the store applies to the next open; the screen already shown
        // is not refreshed.
        server.store().table("Mall").get(0).addProperty("isClosed", true);
        mall = openMall();
        assertEquals(View.VISIBLE, view(mall, R.id.notice_layout).getVisibility());
        assertEquals(View.GONE, view(mall, R.id.shangpin_layout).getVisibility());
    }

    @Test
    public void aPullDownWhileTheNextPageLoadsShowsTheFirstPageOnly() {
        login(0);
        PointsSmallActivity mall = openMall();
        PullToRefreshGridView pages = view(mall, R.id.refesh_gridview);
        pages.getmOnRefreshListener2().onPullUpToRefresh(pages);
        // The pull-down comes before the pull-up's answer; after both answer, only the first
        // page's 10 goods remain, so the late page is not appended to the reset list.
        pages.getmOnRefreshListener2().onPullDownToRefresh(pages);
        runner.settle();
        assertEquals(10, pages.getRefreshableView().getAdapter().getCount());
    }

    /**
     * From the coins screen: two exchanges in one visit, a plain good and a one-coin anniversary
     * good; the mall hands back what both cost, and the coins screen shows the balance left and
     * hands that to the mall next time.
     */
    @Test
    public void exchangesInOneVisitAddUpAndTheCoinsScreenShowsTheBalanceLeft() {
        login(1001);
        MyGoldActivity gold = (MyGoldActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), MyGoldActivity.class).putExtra("points", 5200));
        gold.findViewById(R.id.btn_points_exchange).performClick();
        // The coins screen starts the mall for a result; the test builds the mall from that intent
        // itself so the coins screen stays waiting for the result delivered at 756.
        Intent toMall = shadowOf(gold).getNextStartedActivityForResult().intent;
        PointsSmallActivity mall = Robolectric.buildActivity(PointsSmallActivity.class, toMall).setup().get();
        runner.settle();

        assertEquals("1200金币", exchange(mall, 0, "蓝牙耳机"));
        // The one-coin good costs 1 coin, so the mall hands back 1200 + 1 = 1201 spent, and the
        // server's score drops from 5200 to 3999.
        assertEquals("1金币", exchange(mall, 2, "周年纪念保温杯"));
        mall.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(mall).getResultCode());
        assertEquals(1201, shadowOf(mall).getResultIntent().getIntExtra("points", 0));
        JsonObject user = server.store().find("User", "id", 1001);
        assertEquals(3999, user.get("score").getAsInt());
        assertEquals(2, server.store().where("MallOrder", "userId", 1001).size());

        shadowOf(gold).receiveResult(toMall, Activity.RESULT_OK, shadowOf(mall).getResultIntent());
        // The coins screen subtracts what was spent from its balance: 5200 - 1201 = 3,999, which
        // it passes as currPoints on the next visit.
        assertEquals("3,999", ((TextView) gold.findViewById(R.id.jifen_text)).getText().toString());
        gold.findViewById(R.id.btn_points_exchange).performClick();
        assertEquals(3999, shadowOf(gold).getNextStartedActivityForResult().intent.getIntExtra("currPoints", 0));
    }

    @Test
    public void theExchangeTappedBeforeTheDetailArrivesWaitsForIt() {
        login(1001);
        PointsSmallActivity mall = (PointsSmallActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), PointsSmallActivity.class).putExtra("currPoints", 5200));
        GridView grid = grids(view(mall, R.id.viewPager)).get(0);
        // executePendingTransactions shows the detail page at once without settling, so the
        // exchange tap below lands before the detail's request has answered.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        mall.getFragmentManager().executePendingTransactions();
        view(mall, R.id.btn_points_exchange).performClick();
        runner.settle();
        // After the settle the detail page is still current; only a second tap, with the detail
        // loaded, opens the form.
        assertEquals("CommodityDeatilFragment", page(mall).getClass().getSimpleName());
        view(mall, R.id.btn_points_exchange).performClick();
        runner.settle();
        assertEquals("ExchangePointsFragment", page(mall).getClass().getSimpleName());
    }

    /**
     * The detail's button for a user of 30 coins (the balance asked from the stand-in): short of
     * coins, not started, sold out; an anniversary good already exchanged once is refused.
     */
    @Test
    public void detailButtonFollowsTheCoinsTheStockAndTheStartAndTheAnniversaryCheck() {
        // User 1002's balance comes from the server because no currPoints extra is handed in.
        login(1002);
        PointsSmallActivity mall = openMall();
        tapGood(mall, 0, "移动电源10000mAh");
        Button button = view(mall, R.id.btn_points_exchange);
        // The 800-coin good is out of reach for 30 coins, so the detail's button is disabled.
        assertFalse(button.isEnabled());
        assertEquals("800金币", text(mall, R.id.tv_price));
        mall.onBackPressed();

        tapGood(mall, 2, "周年纪念U盘");
        assertFalse(view(mall, R.id.btn_points_exchange).isEnabled());
        assertEquals("兑换未开始", text(mall, R.id.btn_points_exchange));
        assertEquals(View.VISIBLE, view(mall, R.id.imgNotBegin).getVisibility());
        mall.onBackPressed();
        tapGood(mall, 2, "周年纪念帆布包");
        assertEquals("已兑完", text(mall, R.id.btn_points_exchange));
        assertEquals(View.VISIBLE, view(mall, R.id.llProductOver).getVisibility());
        mall.onBackPressed();

        // An earlier order of goods 301 by user 1002 is written straight into the store; the
        // refusal below depends on 301 being the mug's goods id.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", 1002);
        earlier.addProperty("goodsId", 301);
        server.store().insert("MallOrder", earlier);
        tapGood(mall, 2, "周年纪念保温杯");
        // The button is enabled for the mug; the one-exchange rule is checked only on tapping, and
        // after the refusal the detail page stays.
        assertTrue(view(mall, R.id.btn_points_exchange).isEnabled());
        view(mall, R.id.btn_points_exchange).performClick();
        runner.settle();
        ConfirmDialog refused = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("您好，此活动单个用户仅限成功兑换一次，感谢您的参与！", refused.messageText.getText().toString());
        assertEquals("CommodityDeatilFragment", page(mall).getClass().getSimpleName());
    }

    /** The form's checks; a top-up needs no address; a refused exchange shows the failure page. */
    @Test
    public void exchangeFormChecksItsFieldsAndShowsTheStandInsRefusal() {
        login(1001);
        PointsSmallActivity mall = (PointsSmallActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), PointsSmallActivity.class).putExtra("currPoints", 5200));
        tapGood(mall, 0, "蓝牙耳机");
        view(mall, R.id.btn_points_exchange).performClick();
        runner.settle();
        // Name, address and phone are checked in order, and the first empty or invalid one gives
        // the toast; a 7-digit phone fails the format check.
        String[][] cases = {{"", "", "", "收件人不能为空"}, {"张明", "", "", "收获地址不能为空"},
                {"张明", "科技园1号", "", "手机号不能为空"}, {"张明", "科技园1号", "1380013", "手机号格式不正确"}};
        for (String[] c : cases) {
            submit(mall, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused forms sent an order request to the server.
        assertFalse(server.router().requests().toString().contains("MallOrderSaveInfo"));
        mall.onBackPressed();

        // Lowering the stored score to 100 makes the server refuse the next exchange.
        server.store().find("User", "id", 1001).addProperty("score", 100);
        tapGood(mall, 1, "话费50元");
        view(mall, R.id.btn_points_exchange).performClick();
        runner.settle();
        // A top-up hides the address fields, so an empty name and address pass the local checks.
        assertEquals(View.GONE, view(mall, R.id.address_layout).getVisibility());
        submit(mall, "", "", "13800138000");
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("兑换失败", text(mall, R.id.tv_exchange_status));
        // The refused exchange leaves the stored score at 100 and shows the failure on the status
        // page.
        assertEquals(100, server.store().find("User", "id", 1001).get("score").getAsInt());
    }

    /** The points screen as a caller opens it: the balance, the rank table, earning, and the balance after an exchange. */
    @Test
    public void pointsScreenOpensTheRankTableAndEarningAndShowsTheBalanceAfterAnExchange() {
        login(1001);
        MyPointsActivity points = (MyPointsActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), MyPointsActivity.class)
                .putExtra("points", 5200).putExtra("shareUrl", "https://m.example/register?code=ZM1001").putExtra("recomendCode", "ZM1001"));
        assertEquals("5,200", ((TextView) points.findViewById(R.id.tv_mypoints)).getText().toString());

        points.findViewById(R.id.img_lable).performClick();
        // The click only records the started intent, so runner.start opens the rank screen from
        // it.
        runner.start(shadowOf(points).getNextStartedActivity());
        String ranks = runner.screen();
        assertTrue(ranks, ranks.contains("\"20,000~39,999\"") && ranks.contains("\"8,000,000~9,999,999\""));
        points.findViewById(R.id.earn_points).performClick();
        Activity earn = runner.start(shadowOf(points).getNextStartedActivity());
        assertEquals("2.请好友在注册时填您的专属推荐码：ZM1001", ((TextView) earn.findViewById(R.id.recommend_code)).getText().toString());

        points.findViewById(R.id.btn_points_exchange).performClick();
        Intent toMall = shadowOf(points).getNextStartedActivityForResult().intent;
        assertEquals(5200, toMall.getIntExtra("currPoints", 0));
        // The points screen subtracts the 1201 handed back from 5200, shows 3,999 and passes 3999
        // to the mall next time.
        shadowOf(points).receiveResult(toMall, Activity.RESULT_OK, new Intent().putExtra("points", 1201));
        assertEquals("3,999", ((TextView) points.findViewById(R.id.tv_mypoints)).getText().toString());
        points.findViewById(R.id.btn_points_exchange).performClick();
        assertEquals(3999, shadowOf(points).getNextStartedActivityForResult().intent.getIntExtra("currPoints", 0));
        points.onBackPressed();
        // Leaving the points screen returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(points).getResultCode());
    }

    /** From the level screen's row: the recommend code and link asked from the stand-in, the QR code, the share panel. */
    @Test
    public void earnScreenShowsTheUsersRecommendCodeAndItsQrCodeAndShares() {
        login(1001);
        Activity level = runner.start(new Intent(RuntimeEnvironment.getApplication(), MyLevelActivity.class));
        level.findViewById(R.id.user_info_jingyan_layout).performClick();
        // The earning screen gets no code extra here, so the recommend code is asked from the
        // server.
        Activity earn = runner.start(shadowOf(level).getNextStartedActivity());
        assertEquals("2.请好友在注册时填您的专属推荐码：ZM1001", ((TextView) earn.findViewById(R.id.recommend_code)).getText().toString());
        // The QR code is drawn into a bitmap made from the recommend link.
        assertTrue(((ImageView) earn.findViewById(R.id.recommend_code_img)).getDrawable() instanceof BitmapDrawable);
        earn.findViewById(R.id.send_tuijian_tofriend_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Coin records (green for a gain, red for a spending) and experience records, the newest first; none → the empty view. */
    @Test
    public void recordsListTheUsersCoinAndExperienceRecords() {
        login(1001);
        ListView coins = runner.start(new Intent(RuntimeEnvironment.getApplication(), PointsRecordActivity.class).putExtra("isIntegralRecord", 0))
                .findViewById(R.id.record_list);
        String screen = runner.screen();
        // The check-in record is listed above the top-up record, and a spending shows with a minus
        // sign, e.g. -500.
        assertTrue(screen, screen.indexOf("\"每日签到\"") < screen.indexOf("\"兑换话费50元\"") && screen.contains("\"-500\""));
        int[] colors = new int[2];
        for (int i = 0; i < 2; i++) {
            // Reads the score colours of the first two rows, which needs the list to have laid out
            // its rows.
            colors[i] = ((TextView) coins.getChildAt(i).findViewById(R.id.tv_score)).getCurrentTextColor();
        }
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.green), colors[0]);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.red), colors[1]);

        runner.start(new Intent(RuntimeEnvironment.getApplication(), PointsRecordActivity.class).putExtra("isIntegralRecord", 2));
        screen = runner.screen();
        assertTrue(screen, screen.contains("\"获取经验纪录\"") && screen.contains("\"成功报单\"") && screen.contains("\"+1000\""));

        login(1002);
        // User 1002 has no records, so the list shows its empty view.
        ListView none = runner.start(new Intent(RuntimeEnvironment.getApplication(), PointsRecordActivity.class)).findViewById(R.id.record_list);
        assertTrue(none.getEmptyView().isShown());
    }
}
