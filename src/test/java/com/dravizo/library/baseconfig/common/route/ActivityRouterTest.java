/*
 * Checks the two ways ActivityRouter starts a screen. A deep link is mapped by its route key to a
 * screen, with its query parameters as string extras. A route key with RouteParams is started by
 * invokeActivity, and the screen shows its init info as soon as onCreate has run.
 */
package com.dravizo.library.baseconfig.common.route;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.brirovan.yicaifuapp.server.StubServer;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.module.lib.existencegroup.HoldProductDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Cleared so no sticky event left in the default bus by an earlier test reaches a screen
        // created here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aDeepLinkOpensTheScreenOfItsRouteKeyWithItsQueryAsExtras() {
        // Route key productDetail; the query values arrive as strings, so 12 comes back as "12".
        ActivityRouter.route(app, new Intent(Intent.ACTION_VIEW, Uri.parse("yicaifu://dravizo/productDetail?productId=12&sTitle=abc")));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity", started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("productId"));
        assertEquals("abc", started.getStringExtra("sTitle"));
    }

    @Test
    public void theScreenOfARouteKeyHasItsInitInfoOnceItsHooksRan() throws Exception {
        StubServer server = new StubServer().start();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityRouter.invokeActivity(from, "module.appyicaifu.HoldProductDetailActivity",
                    RouteParams.create().put("orderId", 5001).put("productName", "鑫盛1号集合信托计划"));
            Intent started = shadowOf(from).getNextStartedActivity();
            assertEquals(HoldProductDetailActivity.class.getName(), started.getComponent().getClassName());

            // the screen reads its init info right after the base's hooks, in onCreate
            HoldProductDetailActivity screen = Robolectric.buildActivity(HoldProductDetailActivity.class, started).create().get();
            assertEquals("鑫盛1号集合信托计划", ((TextView) screen.findViewById(R.id.center_view)).getText().toString());
        } finally {
            // Done in finally, so the server stops and the database closes even when an assert
            // fails.
            server.stop();
            DatabaseHelper.requireInstance().close();
        }
    }
}
