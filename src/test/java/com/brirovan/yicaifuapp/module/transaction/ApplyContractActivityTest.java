/*
 * Drives the contract-application screen as a logged-in user would. Each test writes the login
 * preferences, opens the order list from a bare activity, taps the list's contract button and
 * follows the started activity through AppRunner. Both tests run against a StubServer shared by
 * the whole class. The first test swaps the delivery address through the address list and checks
 * the record the server stores for the order. The second checks that a user without an address is
 * refused and nothing is stored.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.order.OrderListActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brirovan.yicaifuapp.module.transaction.UserSteps.await;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.next;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplyContractActivityTest {

    /**
     * Started once in startServer and stopped in stopServer, so both tests read and write the same
     * server store.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        DatabaseHelper.requireInstance().close();
        // Sticky events posted by one test's screens would otherwise still be delivered to the
        // screens the next test opens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The contract screen of the user's booking, opened by its row's "签合同" in the order list. */
    private static Activity contractOfBooking(AppRunner runner) throws InterruptedException {
        // A plain activity set up only to start the order list from; next then picks up the intent
        // it started and runs it through the runner.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivity.start(caller, 1);
        Activity list = next(runner, caller);
        // The order list loads from the server, so await polls until the contract button is shown
        // before clicking it.
        await(list, R.id.list_make_contract_btn).performClick();
        return next(runner, list);
    }

    @Test
    public void theContractGoesToThePickedAddressForTheBookedProduct() throws Exception {
        // User 1001 is logged in with adminId 12 and as authorized; the adminId 12 reappears in
        // the stored application at the end.
        UserSteps.loggedIn(1001, "13800138000", 12, true);
        AppRunner runner = new AppRunner(server);
        Activity contract = contractOfBooking(runner);
        assertEquals("稳盈1号集合资金信托计划", ((TextView) contract.findViewById(R.id.search_product)).getText().toString());
        assertEquals("收货地址:广东省深圳市南山区科技园科苑路15号",
                ((TextView) await(contract, R.id.contract_address)).getText().toString());
        contract.findViewById(R.id.lin_addressmanage).performClick();
        Activity addresses = next(runner, contract);
        // tapRow keeps retrying until the loaded address list holds the row with id 302, then
        // clicks it; settle lets the pick reach the contract screen.
        tapRow((ListView) addresses.findViewById(android.R.id.list), row -> ((AddressInfo) row).getId() == 302);
        runner.settle();
        assertEquals("收货地址:北京市北京市朝阳区建国路88号", ((TextView) contract.findViewById(R.id.contract_address)).getText().toString());
        contract.findViewById(R.id.commit_auth).performClick();
        runner.settle();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(contract.isFinishing());
        // The stored record for order 5001 shows what the commit sent: product 101 as booked,
        // address 302 as picked above, and admin id 12 from the login.
        JsonObject applied = server.store().find("ContractApply", "orderId", 5001);
        assertEquals(101, applied.get("productId").getAsInt());
        assertEquals(302, applied.get("userAddressID").getAsInt());
        assertEquals(12, applied.get("adminId").getAsInt());
    }

    @Test
    public void withoutAnAddressTheContractAsksForOne() throws Exception {
        // User 1002 has adminId 0 and is not authorized; for this user the contract screen shows
        // the add-address view instead of an address.
        UserSteps.loggedIn(1002, "13900139000", 0, false);
        AppRunner runner = new AppRunner(server);
        Activity contract = contractOfBooking(runner);
        assertEquals(View.VISIBLE, contract.findViewById(R.id.add_address).getVisibility());
        contract.findViewById(R.id.commit_auth).performClick();
        // The toast is read straight after the click, and settle runs afterwards so that any
        // request would have reached the store before it is checked to be empty.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        runner.settle();
        assertTrue(server.store().where("ContractApply", "userId", 1002).isEmpty());
    }
}
