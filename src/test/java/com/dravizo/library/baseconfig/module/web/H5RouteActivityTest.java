/*
 * Opens H5RouteActivity with VIEW links and checks what it starts before it finishes. It always
 * starts the home activity, and for a recognised host and path it also starts the routed screen,
 * with the link's query values as string extras. setUp installs a single running task that belongs
 * to a browser package, so the link appears to come from outside the app.
 */
package com.dravizo.library.baseconfig.module.web;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravizo.library.baseconfig.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5RouteActivityTest {

    /**
     * The home screen is compared by class-name string, because the test does not reference its
     * class.
     */
    private static final String MAIN = "com.brirovan.yicaifuapp.module.home.MainActivity";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppConfig.init(app, true);
        // the link comes from a browser's task
        ActivityManager.RunningTaskInfo browser = new ActivityManager.RunningTaskInfo();
        // Both baseActivity and topActivity name the browser, so the task list holds no activity
        // of this app.
        browser.baseActivity = browser.topActivity = new ComponentName("com.android.browser", "com.android.browser.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(browser));
    }

    private ShadowActivity follow(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        H5RouteActivity route = Robolectric.buildActivity(H5RouteActivity.class, intent).setup().get();
        // The route activity finishes itself once it has handled the link.
        assertTrue(route.isFinishing());
        return shadowOf(route);
    }

    @Test
    public void aLinkOpensTheHomeThenTheRoutedScreenWithItsValues() {
        String link = "yicaifu://dravizo/BankSearchActivity?provinceId=44&bankName=招商银行";
        // the system resolves the link through the manifest's intent-filter
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity confirms that the manifest maps a BROWSABLE VIEW intent for this link to
        // H5RouteActivity.
        assertEquals(H5RouteActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ShadowActivity route = follow(link);
        // the latest first: the routed screen, then the home under it
        Intent screen = route.getNextStartedActivity();
        Intent home = route.getNextStartedActivity();
        // Home is started with FLAG_ACTIVITY_NEW_TASK, as the next line checks.
        assertEquals(MAIN, home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("com.dravizo.module.lib.bankcard.BankSearchActivity", screen.getComponent().getClassName());
        // Each query parameter becomes a string extra of the same name, and the non-ASCII bank
        // name arrives intact.
        assertEquals("44", screen.getStringExtra("provinceId"));
        assertEquals("招商银行", screen.getStringExtra("bankName"));

        // a link of another host, opened all the same, routes nowhere
        route = follow("yicaifu://dravizo2/BankSearchActivity");
        // With host dravizo2, only home is started, and nothing follows it.
        assertEquals(MAIN, route.getNextStartedActivity().getComponent().getClassName());
        assertNull(route.getNextStartedActivity());
    }
}
