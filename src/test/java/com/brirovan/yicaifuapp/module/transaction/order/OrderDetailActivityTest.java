/*
 * Checks the order detail screens against a StubServer shared by the class: a booking's detail
 * opened from the list and then cancelled, a booking whose payment date was removed from the
 * store, and a submitted order's read-only detail with its documents. Each test starts its screens
 * from a bare caller activity and runs them through AppRunner. logIn sets user 1001 before each
 * test, and tearDown closes the database helper and clears sticky EventBus events.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemView;
import com.brirovan.yicaifuapp.module.transaction.UserSteps;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brirovan.yicaifuapp.module.transaction.UserSteps.await;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.next;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        // The default session for each test; the payment-date test replaces it with another user.
        UserSteps.loggedIn(1001, "13800138000", 12, true);
    }

    @After
    public void tearDown() {
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aBookingsDetailShowsItAndCancelsItOnConfirmation() throws Exception {
        AppRunner runner = new AppRunner(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1 opens the bookings list, the one the last check expects to be empty.
        OrderListActivity.start(caller, 1);
        Activity list = next(runner, caller);
        await(list, R.id.orderName);
        ListView rows = list.findViewById(android.R.id.list);
        // The row is found by its customer name and clicked through its position, the way a tap on
        // a list item reaches the list's click handling.
        shadowOf(rows).performItemClick(rows.getPositionForView(row(rows, R.id.kehuXingMingVauleText, "李华")));

        Activity detail = next(runner, list);
        await(detail, R.id.order_id);
        assertEquals("5001", text(detail, R.id.order_id));
        assertEquals("李华", text(detail, R.id.customer_name));
        assertEquals("100万", text(detail, R.id.amount));
        assertEquals("2026-12-20", text(detail, R.id.date_num));
        assertEquals("预约中 2026-12-01 10:20:00", text(detail, R.id.log_title));
        // The stand-in's IM switch is open: the title bar's 客服 entry shows.
        assertTrue(((ViewGroup) detail.findViewById(R.id.layout_right)).getChildAt(0).isShown());
        detail.findViewById(R.id.order_log_view).performClick();
        // The order log starts another activity; only its title and loadUrl extras are checked
        // here, not the page it loads.
        Intent tracking = shadowOf(detail).getNextStartedActivity();
        assertEquals("订单跟踪", tracking.getStringExtra("title"));
        assertEquals("https://h5.finance.example/app/order/5001/history", tracking.getStringExtra("loadUrl"));

        detail.findViewById(R.id.btnQuXiaoYuYue).performClick();
        // Cancelling asks first, and the dialog's deleteButton is the confirm action.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认取消预约吗？", confirm.messageText.getText().toString());
        confirm.deleteButton.performClick();
        runner.settle();
        assertEquals("预约取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The store records the cancelled booking as a failed order.
        assertEquals("失败订单", server.store().find("Order", "id", 5001).get("statusName").getAsString());
        // The list of bookings reloaded without it.
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void aBookingWithoutAPaymentDateShowsItsDetail() throws Exception {
        UserSteps.loggedIn(1002, "13900139000", 12, true);
        // appointmentPayTime is removed from order 5008's stored record before the detail is
        // opened, so the screen must cope with the missing field.
        server.store().find("Order", "id", 5008).remove("appointmentPayTime");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened directly by order id, without going through the list.
        OrderDetailActivity.start(caller, 5008);
        Activity detail = next(new AppRunner(server), caller);
        await(detail, R.id.order_id);
        // A missing payment date shows as empty text.
        assertEquals("", text(detail, R.id.date_num));
    }

    @Test
    public void theSubmittedOrderShowsItsFieldsAndDocuments() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // CommitOrderDetail is started with only the orderId extra, then run from the intent the
        // caller recorded.
        caller.startActivity(new Intent(caller, CommitOrderDetail.class).putExtra("orderId", 5004));
        Activity detail = new AppRunner(server).start(shadowOf(caller).getNextStartedActivity());
        assertEquals("稳盈1号集合资金信托计划",
                ((CommitOrderItemView) detail.findViewById(R.id.commit_order_product)).getContentView().getText().toString());
        assertEquals("赵强", ((CommitOrderItemView) detail.findViewById(R.id.commit_order_customer_name)).getContentView().getText().toString());
        assertEquals("2026-11-15", ((CommitOrderItemView) detail.findViewById(R.id.commit_order_play_date)).getContentView().getText().toString());
        assertEquals("已签署纸质合同", text(detail, R.id.commit_notes));
        ViewGroup idCards = detail.findViewById(R.id.commit_order_id_card);
        // Inside the id-card gallery, the third child's first child holds the pictures shown, and
        // two are expected.
        assertEquals(2, ((ViewGroup) ((ViewGroup) idCards.getChildAt(2)).getChildAt(0)).getChildCount());
    }
}
