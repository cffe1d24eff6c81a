/*
 * Follows the register gift into the coupon list and redeems a code there, against a StubServer
 * started once for the class; tearDown closes the database helper and clears sticky EventBus
 * events. The gift dialog is shown through RegisterCouponDialogActivity.show and started by
 * AppRunner, and its look button finishes it and opens the coupons screen. There the data rows are
 * counted before and after a code is redeemed, the stored coupon's owner is checked, and a second
 * redemption of the same code is refused.
 */
package com.brirovan.yicaifuapp.module.transaction.coupons;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.UserSteps;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.brirovan.yicaifuapp.module.transaction.UserSteps.await;
import static com.brirovan.yicaifuapp.module.transaction.UserSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {

    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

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
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Counts only data rows, since the adapter also counts header and footer views; for example,
     * an adapter reporting 7 with one header and one footer gives 5.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theRegisterGiftOpensTheCouponsWhereACodeIsRedeemed() throws Exception {
        UserSteps.loggedIn(1001, "13800138000", 12, true);
        // What the register service shows once the reply's gift picture has loaded (the picture
        // host is not here).
        RegisterCouponDialogActivity.RegisterCouponDialogActivityInitInfo gift = new RegisterCouponDialogActivity.RegisterCouponDialogActivityInitInfo();
        gift.imageBitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // show() only requests the dialog activity; the intent it started is taken from the
        // application and run through the runner.
        RegisterCouponDialogActivity.show(app, gift);
        AppRunner runner = new AppRunner(server);
        Activity dialog = runner.start(shadowOf(app).getNextStartedActivity());
        // The look button belongs to the dialog the activity shows, so it is found through the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.register_tips_look).performClick();
        runner.settle();
        assertTrue(dialog.isFinishing());

        Activity coupons = next(runner, dialog);
        ListView list = await(coupons, android.R.id.list);
        // Both the list and the money text are awaited, so counting starts once the coupon data
        // has arrived.
        await(coupons, R.id.textView_money);
        assertEquals(5, rows(list));
        coupons.findViewById(R.id.code_btn).performClick();
        // An empty code is refused by the screen before any request is made.
        assertEquals("优惠券兑换码不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) coupons.findViewById(R.id.redemption_code)).setText("YCFGIFT88");
        coupons.findViewById(R.id.code_btn).performClick();
        runner.settle();
        // The redeemed coupon adds a sixth row, and the store now gives it to user 1001.
        assertEquals(6, rows(list));
        assertEquals(1001, server.store().find("Coupon", "code", "YCFGIFT88").get("userId").getAsInt());
        // A code is redeemed once.
        coupons.findViewById(R.id.code_btn).performClick();
        runner.settle();
        // The same code sent again is refused by the server.
        assertEquals("该兑换码已被兑换", ShadowToast.getTextOfLatestToast());
    }
}
