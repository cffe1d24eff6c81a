/*
 * Drives the four-step order screens for user 1001, placing a new order and modifying one under
 * review, through AppRunner against a StubServer that the whole class shares. The server starts in
 * @BeforeClass, logIn sets the session before each test, and tearDown closes the database helper
 * and clears sticky EventBus events, both of which outlive a single activity. Each flow opens an
 * order list for a status position, moves from step to step with next(), fills in or checks
 * fields, and ends by asserting the toast, the finished screens and the Order record the server
 * stored. One test checks ReservationAmountView on its own, with no server at all.
 */
package com.brirovan.yicaifuapp.module.transaction.baodan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemView;
import com.brirovan.yicaifuapp.module.product.ReservationAmountView;
import com.brirovan.yicaifuapp.module.transaction.UserSteps;
import com.brirovan.yicaifuapp.module.transaction.order.OrderListActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.library.baseconfig.bean.ListItemInfo;
import com.dravizo.library.baseconfig.common.view.bankcard.BankCardLayout;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.module.address.AddressDataLoader;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.brirovan.yicaifuapp.module.transaction.UserSteps.await;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.next;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.row;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.tapRow;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order flow (报单) from the order list's rows, against the stand-in's orders of user 1001. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    private static StubServer server;
    /**
     * The application Robolectric creates, used for the cache directory, granted permissions and
     * the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Before Robolectric makes the application, so the start's province list reaches the stand-in. */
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
        // Marks user 1001 as logged in before each test; the orders, coupons and cards the tests
        // expect belong to that user.
        UserSteps.loggedIn(1001, "13800138000", 12, true);
    }

    @After
    public void tearDown() {
        // The database helper instance and the default EventBus's sticky events outlive any
        // activity, so they are closed and cleared here to keep one test's session and events out
        // of the next.
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The order list of a status, opened as the "me" tab's status cells open it. */
    private static Activity orderList(AppRunner runner, int position) {
        // A bare activity acts as the caller, so OrderListActivity.start runs as the app calls it;
        // next() returns the activity that caller launched, started through the runner.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivity.start(caller, position);
        return next(runner, caller);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void placingAnOrderGoesThroughTheFourStepsAndSubmitsIt() throws Exception {
        AppRunner runner = new AppRunner(server);
        // Position 2 opens the list of orders waiting for their documents, which the last
        // assertion expects to be empty.
        Activity list = orderList(runner, 2);
        // await waits for the button to appear, since the list's rows come back from the server.
        await(list, R.id.list_goto_order_btn).performClick();

        Activity first = next(runner, list);
        TextView name = ((CommitOrderItemView) first.findViewById(R.id.commit_order_customer_name)).getContentView();
        assertEquals("王芳", name.getText().toString());
        // Clearing the prefilled customer name makes confirm stop with the name message, which
        // shows that step one checks the name before moving on.
        name.setText("");
        first.findViewById(R.id.btnConfirm).performClick();
        assertEquals("客户姓名不能为空", toast());
        first.findViewById(R.id.commit_order_customer_select).performClick();
        Activity customers = next(runner, first);
        // The customer row is matched by its bean's name rather than by position, so a change in
        // list order does not break the pick.
        tapRow((ListView) customers.findViewById(android.R.id.list),
                row -> "张伟".equals(((ListItemInfo.DataBean.ListBean) row).getName()));
        // settle() lets the chosen customer return to the first step before the name is read.
        runner.settle();
        assertEquals("张伟", name.getText().toString());
        first.findViewById(R.id.btnConfirm).performClick();

        Activity second = next(runner, first);
        // 50万 at the tier's 1.0%, plus the largest coupon the amount may use (200), picked first.
        assertEquals("5200元", ((TextView) await(second, R.id.get_commission_money)).getText().toString());
        ((EditText) second.findViewById(R.id.commit_notes)).setText("客户要求加急");
        second.findViewById(R.id.btnConfirm).performClick();

        Activity third = next(runner, second);
        third.findViewById(R.id.btnConfirm).performClick();
        // showedToast matches any toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("请上传打款凭条"));
        // The payment receipt is added first, then the bank card fields are filled in turn:
        // number, bank, region, branch.
        pickPicture(runner, third, R.id.commit_order_pay_receipt);
        BankCardLayout.ViewHolder card = ((BankCardLayout) third.findViewById(R.id.bankCardDetailLayout)).getViewHolder();
        card.etBankCardNum.setText("6222020200112233445");
        touch(card.etBankName);
        // The bank picker's rows are plain strings, so they are matched with equals.
        tapRow((ListView) next(runner, third).findViewById(android.R.id.list), "中国工商银行"::equals);
        touch(card.etBankAddress);
        View region = shadowOf(app).getLatestPopupWindow().getContentView();
        ((AbstractWheelPicker) region.findViewById(R.id.provincesWheelCircularPicker))
                .setItemIndex(AddressDataLoader.getNamesByParentId(1).indexOf("广东省"));
        // Only the province wheel is moved, to that province's index in AddressDataLoader's list
        // under parent 1; the city wheel is left where it is, and the check below shows which city
        // that gives.
        region.findViewById(R.id.btnConfirm).performClick();
        touch(card.etBankAddressSub);
        tapRow((ListView) next(runner, third).findViewById(android.R.id.list),
                row -> ((BankBranchDataBean) row).getBranchName().equals("中国工商银行广州天河支行"));
        // settle() lets the branch pick return to the third step before the region text is read.
        runner.settle();
        assertEquals("广东省 广州市", card.etBankAddress.getText().toString());
        third.findViewById(R.id.btnConfirm).performClick();

        Activity fourth = next(runner, third);
        // Confirming the fourth step submits the order.
        fourth.findViewById(R.id.btnConfirm).performClick();
        runner.settle();
        assertEquals("报单成功", toast());
        // Each of the four step screens finishes once the submit succeeds.
        for (Activity step : new Activity[]{first, second, third, fourth}) {
            assertTrue(step.isFinishing());
        }
        // The submitted order's record in the server's store, read by id.
        JsonObject order = server.store().find("Order", "id", 5002);
        assertEquals("待审核", order.get("statusName").getAsString());
        assertEquals("张伟", order.get("customName").getAsString());
        assertEquals("440106198503120011", order.get("idCard").getAsString());
        assertEquals("客户要求加急", order.get("notes").getAsString());
        // Coupon 602 is the one the second step picked on its own.
        assertEquals(602, order.getAsJsonObject("coupon").get("id").getAsInt());
        assertEquals("中国工商银行广州天河支行", order.get("customerBankBranchName").getAsString());
        assertEquals(1, order.getAsJsonObject("filesList").getAsJsonArray("orderPay").size());
        assertEquals(2, order.getAsJsonObject("filesList").getAsJsonArray("orderIdCard").size());
        assertEquals(301, order.getAsJsonObject("orderAddress").get("id").getAsInt());
        assertEquals(401, order.getAsJsonObject("bankcard").get("id").getAsInt());
        // The list of orders waiting for their documents reloaded without it.
        assertEquals(0, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount()
                - ((ListView) list.findViewById(android.R.id.list)).getHeaderViewsCount()
                - ((ListView) list.findViewById(android.R.id.list)).getFooterViewsCount());
    }

    @Test
    public void modifyingAnOrderUnderReviewSubmitsItsNewAmount() throws Exception {
        AppRunner runner = new AppRunner(server);
        // Position 3 opens the orders under review, whose rows offer a modify entry.
        Activity list = orderList(runner, 3);
        await(list, R.id.orderName);
        // row() finds the row whose orderName matches the fund's name, and its modify layout
        // starts the edit flow.
        row((ListView) list.findViewById(android.R.id.list), R.id.orderName, "恒远价值精选证券投资基金")
                .findViewById(R.id.modifyRightLayout).performClick();

        Activity first = next(runner, list);
        // In the edit flow the title names the modification and the step out of four.
        assertEquals("修改报单(1/4)", title(first));
        assertEquals("深圳远航科技有限公司",
                ((CommitOrderItemView) first.findViewById(R.id.commit_order_group_customer_name)).getContentView().getText().toString());
        first.findViewById(R.id.btnConfirm).performClick();

        Activity second = next(runner, first);
        assertEquals("修改报单(2/4)", title(second));
        TextView amount = ((ReservationAmountView) second.findViewById(R.id.reservationAmountText)).getMoneyCountText();
        assertEquals("300", amount.getText().toString());
        // Clearing the amount makes confirm stop with the amount message.
        amount.setText("");
        second.findViewById(R.id.btnConfirm).performClick();
        assertEquals("打款金额不能为空", toast());
        amount.setText("350");
        // settle() lets the coupon lookup for the new amount return, since the commission shown
        // includes that coupon: 350万 × 1.2% = 4.2万 = 42000元, plus 500, gives 42500元.
        runner.settle();
        // 350万 at the order's one tier (1.2%), plus the largest coupon it may use (500).
        assertEquals("42500元", ((TextView) second.findViewById(R.id.get_commission_money)).getText().toString());
        second.findViewById(R.id.btnConfirm).performClick();

        // The institution's documents are the order's own.
        Activity third = next(runner, second);
        assertEquals("修改报单(3/4)", title(third));
        third.findViewById(R.id.btnConfirm).performClick();
        Activity fourth = next(runner, third);
        fourth.findViewById(R.id.btnConfirm).performClick();
        runner.settle();
        assertEquals("修改报单成功", toast());
        JsonObject order = server.store().find("Order", "id", 5003);
        // The stored price takes the new amount, and the coupon becomes 601, the one picked for
        // 350.
        assertEquals("350", order.get("price").getAsString());
        assertEquals(601, order.getAsJsonObject("coupon").get("id").getAsInt());
        assertEquals("深圳远航科技有限公司", order.get("customName").getAsString());
        assertEquals(2, order.getAsJsonObject("filesList").getAsJsonArray("orderlegalperson").size());
    }

    @Test
    public void theAmountStepsLeaveAClearedAmountAsItIs() {
        // No server or runner here: the view alone, built on a bare activity.
        ReservationAmountView amount = new ReservationAmountView(Robolectric.buildActivity(Activity.class).setup().get());
        amount.getMoneyCountText().setText("");
        amount.findViewById(R.id.plus_btn).performClick();
        amount.findViewById(R.id.min_btn).performClick();
        // With an empty amount, neither plus nor minus writes a number into the field.
        assertEquals("", amount.getMoneyCountText().getText().toString());
    }

    @Test
    public void clearingTheAmountBeforeItsCouponArrivesKeepsTheStepOpen() throws Exception {
        AppRunner runner = new AppRunner(server);
        Activity list = orderList(runner, 3);
        await(list, R.id.orderName);
        row((ListView) list.findViewById(android.R.id.list), R.id.orderName, "恒远价值精选证券投资基金")
                .findViewById(R.id.modifyRightLayout).performClick();
        Activity first = next(runner, list);
        first.findViewById(R.id.btnConfirm).performClick();
        Activity second = next(runner, first);
        TextView amount = ((ReservationAmountView) second.findViewById(R.id.reservationAmountText)).getMoneyCountText();
        amount.setText("350");
        // Setting and then clearing the amount at once leaves a coupon request for 350 under way;
        // settle() lets it return after the field is already empty, and the step must still refuse
        // to go on.
        amount.setText("");
        runner.settle();
        second.findViewById(R.id.btnConfirm).performClick();
        assertEquals("打款金额不能为空", toast());
    }

    private static String title(Activity step) {
        // The step title is the title bar's center_view text.
        return ((TextView) step.findViewById(R.id.center_view)).getText().toString();
    }

    /** Picks a picture from the album for the gallery, as its add button offers. */
    private void pickPicture(AppRunner runner, Activity screen, int gallery) throws Exception {
        // Camera and storage permissions are granted before the click, so no permission request
        // comes between the button and its choices.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        screen.findViewById(gallery).findViewById(R.id.btnAddPic).performClick();
        runner.settle();
        PopupWindow choices = shadowOf(app).getLatestPopupWindow();
        // The choices open in a popup; button2 is the album entry.
        choices.getContentView().findViewById(R.id.button2).performClick();
        // A small 40 by 30 PNG is written to the cache directory, so the returned Uri points at a
        // real, decodable file.
        File picture = new File(app.getCacheDir(), "receipt.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent the screen started for the album is answered with RESULT_OK and the file's
        // Uri.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        runner.settle();
    }
}
