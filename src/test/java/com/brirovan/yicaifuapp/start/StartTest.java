/*
 * Checks how the app starts through AppRunner with a StubServer behind it. The first test checks
 * the launcher path into the main tab screen and what the home list shows once scrolled. The
 * second checks that each tab brings up its own activity, and the third that a VIEW link from
 * outside passes through the launcher path before its own screen opens. One StubServer, started
 * once for the class, serves every test, while each test builds its own AppRunner.
 */
package com.brirovan.yicaifuapp.start;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TabHost;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.YCFApplication;
import com.brirovan.yicaifuapp.server.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensTheMainScreenAndTheHomeTabShowsTheStandInsProducts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YCFApplication);
        AppRunner runner = new AppRunner(server);
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        // AppBootstrap ran: the device's push registration reached the stand-in.
        assertFalse(server.store().table("OpenUserMap").isEmpty());
        // The trail names each screen opened in order, so the splash screen must have handed over
        // to MainActivity and opened nothing else.
        assertEquals("SplashScreenActivity -> MainActivity", runner.trail());
        // The user scrolls the home tab down to its products.
        ListView products = (ListView) ((PullToRefreshBase<?>) main.getLocalActivityManager().getCurrentActivity()
                .findViewById(R.id.product_list_id)).getRefreshableView();
        // Selecting the position equal to the header count lands on the first data row below the
        // headers; with two headers, position 2 is the first product.
        products.setSelection(products.getHeaderViewsCount());
        // Lets the list lay out and any pending work finish before the shown views are read.
        runner.settle();
        String screen = runner.screen();
        // The screen dump is the failure message, so a failed check prints what was actually
        // shown.
        assertTrue(screen, screen.contains("嘉实-债权精选1号基金") && screen.contains("红杉-消费升级股权投资基金"));
        // screen() lists only shown views, so this checks that this product is not among the rows
        // the home list displays.
        assertFalse(screen, screen.contains("中融-鑫瑞1号集合资金信托计划"));
    }

    @Test
    public void eachTabOpensItsScreen() {
        AppRunner runner = new AppRunner(server);
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
        String[] screens = {"HomeActivity", "ProductCenterActivity", "LiveShowActivity", "UserInfoActivity"};
        // Goes from the last tab back to the first, so each check follows a real switch; the home
        // tab, current at start, is only checked after the others were shown.
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            runner.settle();
            Activity shown = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(screens[i], shown.getClass().getSimpleName());
            // Being the current child is not enough; its window's decor view must also be shown.
            assertTrue(shown.getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void anotherAppsLinkOpensTheLauncherThenItsScreenOverTheMainScreen() {
        AppRunner runner = new AppRunner(server);
        runner.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yicaifuandroid://app_pointsmall")));
        // The link does not open its screen directly: the splash and main screens come first, and
        // the points screen opens over them.
        assertEquals("SplashScreenActivity -> MainActivity -> PointsSmallActivity", runner.trail());
    }
}
