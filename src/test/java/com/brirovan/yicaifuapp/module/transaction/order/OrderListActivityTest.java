/*
 * Drives the order list screen under Robolectric against one StubServer shared by the whole class.
 * Before each test, user 1001 is logged in through UserSteps. After each test, the database helper
 * is closed and sticky EventBus events are cleared. Tests reach the list in two ways: through the
 * launcher and the fourth tab's order entry, or by calling OrderListActivity.start with a status.
 * They wait for rows with UserSteps.await, find a row by its text with UserSteps.row, and read the
 * intents its buttons start from the list activity's shadow.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.ApplyContractActivity;
import com.brirovan.yicaifuapp.module.transaction.MakeAppointmentActivity;
import com.brirovan.yicaifuapp.module.transaction.UserSteps;
import com.brirovan.yicaifuapp.module.transaction.baodan.FirstOrderActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.await;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.next;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list of user 1001 (12 orders in the stand-in's seed, one of each status and more). */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns a StubServer, which is kept here until stopServer stops it after the
        // last test.
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        // Each test begins logged in as user 1001; the last test logs in again as another user on
        // top of this one.
        UserSteps.loggedIn(1001, "13800138000", 12, true);
    }

    @After
    public void tearDown() {
        // The helper's instance is reached statically, so it is closed after each test rather than
        // carried into the next one.
        DatabaseHelper.requireInstance().close();
        // Sticky events stay on the default bus after they are posted; removing them keeps one
        // test's posted state from reaching screens opened in the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Reads the adapter rather than the laid-out views, so the count covers loaded orders even if
     * they are off screen.
     */
    private static List<String> customers(ListView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Items of any other type in the adapter are skipped, so only order beans are counted
            // and named.
            if (rows.getAdapter().getItem(i) instanceof com.brirovan.yicaifuapp.bean.OrderListItemInfo.DataBean) {
                names.add(((com.brirovan.yicaifuapp.bean.OrderListItemInfo.DataBean) rows.getAdapter().getItem(i)).getCustomerName());
            }
        }
        return names;
    }

    @Test
    public void theMeTabsAllOrdersListsThemNewestFirstPageByPage() throws Exception {
        AppRunner runner = new AppRunner(server);
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // settle runs the main looper until the server has seen no new request for a second, so
        // the tab's activity has loaded before it is read.
        runner.settle();
        Activity me = main.getLocalActivityManager().getCurrentActivity();
        await(me, R.id.my_order_layout).performClick();
        // next takes the activity started from the me screen, which here is the order list.
        Activity list = next(runner, me);
        assertEquals("全部订单", ((TextView) list.findViewById(R.id.orderCenterTitle)).getText().toString());
        ListView rows = await(list, android.R.id.list);
        await(list, R.id.orderName);
        // The first page holds 10 of the user's 12 orders, newest first.
        assertEquals(10, customers(rows).size());
        assertEquals("李华", customers(rows).get(0));
        // The last row comes into sight: the next page.
        PullToRefreshAutoLoadMoreListView pull = list.findViewById(R.id.base_list);
        // A first visible position of 0 and a visible count equal to the total count tell the list
        // its last row is in sight; with 10 rows the call is onScroll(rows, 0, 10, 10).
        pull.onScroll(rows, 0, rows.getAdapter().getCount(), rows.getAdapter().getCount());
        // The idle state after that scroll is what starts loading the next page, and settle then
        // waits for its request.
        pull.onScrollStateChanged(rows, SCROLL_STATE_IDLE);
        runner.settle();
        // The second page appends the remaining 2 orders to the same adapter (10 + 2 = 12), so
        // index 11 is the last one.
        assertEquals(12, customers(rows).size());
        assertEquals("马丽", customers(rows).get(11));
    }

    @Test
    public void theTitlePicksAStatusAndEachRowsButtonsOpenTheirScreens() throws Exception {
        AppRunner runner = new AppRunner(server);
        // A bare Activity acts as the caller, so the list's start intent can be taken from the
        // caller's shadow by next.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Status 1 opens the list filtered to one status, whose title is checked below instead of
        // the all-orders title.
        OrderListActivity.start(caller, 1);
        Activity list = next(runner, caller);
        ListView rows = await(list, android.R.id.list);
        await(list, R.id.orderName);
        assertEquals("预约中", ((TextView) list.findViewById(R.id.orderCenterTitle)).getText().toString());

        // Finds the shown row whose customer-name view holds the given text; its buttons are then
        // clicked one by one.
        View booked = row(rows, R.id.kehuXingMingVauleText, "李华");
        booked.findViewById(R.id.modifyRightLayout).performClick();
        // getNextStartedActivity takes the latest intent from the shadow, so each click is checked
        // before the next click.
        Intent modify = shadowOf(list).getNextStartedActivity();
        assertEquals(MakeAppointmentActivity.class.getName(), modify.getComponent().getClassName());
        assertTrue(modify.getBooleanExtra("isModify", false));
        // 5001 is the booked row's order id; paycount and date carry the booking's amount and
        // payment date to the edit screen.
        assertEquals(5001, modify.getIntExtra("orderId", 0));
        assertEquals(100, modify.getIntExtra("paycount", 0));
        assertEquals("2026-12-20", modify.getStringExtra("date"));
        booked.findViewById(R.id.list_make_contract_btn).performClick();
        Intent contract = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplyContractActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals(101, contract.getIntExtra("productId", 0));
        // Clicking the row itself, at the position of that row view, starts the order detail with
        // the order id as the id extra.
        shadowOf(rows).performItemClick(rows.getPositionForView(booked));
        assertEquals(5001, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));

        // The title opens the status menu; 待报单, then 待审核.
        String[] statuses = {"待报单", "待审核"};
        // Runs parallel to statuses: the button that each status's row is expected to offer.
        int[] buttons = {R.id.list_goto_order_btn, R.id.modifyRightLayout};
        for (int i = 0; i < statuses.length; i++) {
            // Each pass reopens the menu from the title, because picking an item closes it, as
            // checked below.
            list.findViewById(R.id.llCenterTitle).performClick();
            runner.settle();
            ListView menu = list.findViewById(R.id.order_select_list);
            assertTrue(menu.isShown());
            // Menu positions i + 2, that is 2 and then 3, hold the two statuses picked here.
            shadowOf(menu).performItemClick(i + 2);
            runner.settle();
            assertFalse(menu.isShown());
            assertEquals(statuses[i], ((TextView) list.findViewById(R.id.orderCenterTitle)).getText().toString());
            // After each pick, the same ListView holds exactly one order, so the screen refills
            // its adapter rather than replacing the list.
            assertEquals(1, customers(rows).size());
            row(rows, R.id.statusText, statuses[i]).findViewById(buttons[i]).performClick();
            Intent order = shadowOf(list).getNextStartedActivity();
            assertEquals(FirstOrderActivity.class.getName(), order.getComponent().getClassName());
            // Only the second status opens the form for modification: i == 1 is false on the first
            // pass and true on the second.
            assertEquals(i == 1, order.getBooleanExtra("isModify", false));
        }
    }

    @Test
    public void aBookingWithoutAPaymentDateOpensItsEditScreen() throws Exception {
        // Logs in as user 1002 on top of the login done in logIn.
        UserSteps.loggedIn(1002, "13900139000", 12, true);
        // Drops the payment time field from order 5008 in the server's store before the list loads
        // it, so that booking row has no date.
        server.store().find("Order", "id", 5008).remove("appointmentPayTime");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivity.start(caller, 1);
        Activity list = next(new AppRunner(server), caller);
        await(list, R.id.orderName);
        row(list.findViewById(android.R.id.list), R.id.kehuXingMingVauleText, "郑云").findViewById(R.id.modifyRightLayout).performClick();
        // With no payment time, the edit screen still gets a date extra, and it is empty.
        assertEquals("", shadowOf(list).getNextStartedActivity().getStringExtra("date"));
    }
}
