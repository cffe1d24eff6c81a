/*
 * Exercises the appointment form from both of its entries. A product detail page's bridge call
 * opens the form to book a new order, and an order-list row's modify area opens it to edit an
 * existing one. One StubServer serves the class, and before each test the login preferences for
 * user 1001 are written. After each test the database helper is closed and sticky EventBus events
 * are removed. Each submit clicks confirm and settles the runner, so the toast and the server
 * store read next reflect that submit.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.transaction.order.OrderListActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.google.gson.JsonObject;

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

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.brirovan.yicaifuapp.module.transaction.UserSteps.await;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.next;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MakeAppointmentActivityTest {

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
        // Runs before every test, so both entries see the same logged-in user with adminId 12.
        UserSteps.loggedIn(1001, "13800138000", 12, true);
    }

    @After
    public void tearDown() {
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Sets the text directly on the field; no key events are sent.
     */
    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * Settling after the click lets any request the form starts complete before the caller reads
     * the toast or the store.
     */
    private static void submit(AppRunner runner, Activity form) {
        form.findViewById(R.id.btnConfirm).performClick();
        runner.settle();
    }

    @Test
    public void theProductPagesAppointmentBooksANewOrder() throws Exception {
        AppRunner runner = new AppRunner(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailWebActivity.launchProductDetail(caller, "101", "1", "稳盈1号");
        ProductDetailWebActivity detail = (ProductDetailWebActivity) next(runner, caller);
        // The page's "预约" button calls the bridge.
        detail.handler("jumpToAppoiment", "{\"productId\":101,\"productName\":\"稳盈1号\"}", null);
        Activity form = next(runner, detail);
        assertEquals("稳盈1号", ((TextView) form.findViewById(R.id.appointment_product)).getText().toString());
        // The form checks its fields in order (name, then amount, then payment date), so each
        // submit with one more field filled shows the next message.
        submit(runner, form);
        assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.appointment_customer_name, "周敏");
        submit(runner, form);
        assertEquals("预约金额不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.appointment_amount, "80");
        submit(runner, form);
        assertEquals("预计打款日期不能为空", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.appointment_date).performClick();
        // Confirming the date dialog without moving it keeps today, so the stored
        // appointmentPayTime below is today's yyyy-MM-dd followed by 00:00:00.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        submit(runner, form);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject order = server.store().find("Order", "customName", "周敏");
        assertEquals(101, order.get("proId").getAsInt());
        // The price is stored as the string typed into the form, "80", not as a number.
        assertEquals("80", order.get("price").getAsString());
        assertEquals("预约中", order.get("statusName").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00", order.get("appointmentPayTime").getAsString());
    }

    @Test
    public void changingABookingFromTheOrderListSavesItAndReloadsTheList() throws Exception {
        AppRunner runner = new AppRunner(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivity.start(caller, 1);
        Activity list = next(runner, caller);
        // Waiting until orderName is shown means the rows have loaded before row() searches the
        // visible children.
        await(list, R.id.orderName);
        ListView rows = list.findViewById(android.R.id.list);
        // row() finds the shown row by its customer-name text, and the tap goes to that row's
        // modify area.
        row(rows, R.id.kehuXingMingVauleText, "李华").findViewById(R.id.modifyRightLayout).performClick();
        Activity form = next(runner, list);
        assertEquals("修改预约", ((TextView) form.findViewById(R.id.center_view)).getText().toString());
        // The edit form opens prefilled from the order, as the id-card field shows.
        assertEquals("110101199001011234", ((TextView) form.findViewById(R.id.appointment_id_card)).getText().toString());
        // Clearing the prefilled amount shows that the edit form runs the same empty-amount check
        // as a new booking.
        type(form, R.id.appointment_amount, "");
        submit(runner, form);
        assertEquals("预约金额不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.appointment_amount, "150");
        submit(runner, form);
        assertEquals("修改预约成功", ShadowToast.getTextOfLatestToast());
        // Order 5001 now holds the new price, again as a string.
        assertEquals("150", server.store().find("Order", "id", 5001).get("price").getAsString());
        await(list, R.id.orderName);
        // The list appends 万 to the stored amount, so price 150 reads as 150万 in the row.
        assertEquals("150万", ((TextView) row(rows, R.id.kehuXingMingVauleText, "李华").findViewById(R.id.vauleText)).getText().toString());
    }
}
