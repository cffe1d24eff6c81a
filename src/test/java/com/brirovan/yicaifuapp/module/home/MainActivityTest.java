/*
 * Starts the app from its launcher intent through AppRunner with a StubServer and checks the jobs
 * the main screen runs at start and on resume: the activity report, the tab icon requests, the
 * server's app switch that logs the user out, the daily sign-in prompt, the update check, back
 * pressed twice to leave, clearing the filter panels' preferences and keeping the home banner for
 * the next splash. Results are read from the server's store and logged requests, the preferences,
 * and the latest dialog or toast. Each test gets a new server and runner; tearDown closes them
 * with the shared database helper and removes sticky events.
 */
package com.brirovan.yicaifuapp.module.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.other.ShowSignDialogService;
import com.brirovan.yicaifuapp.module.pointsmall.ui.PointsRecordActivity;
import com.brirovan.yicaifuapp.module.welcome.SplashScreenActivity;
import com.brirovan.yicaifuapp.server.ApiRequest;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.google.gson.JsonObject;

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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs, the app started from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
    }

    @After
    public void tearDown() {
        runner.close();
        server.stop();
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Writes the login straight into wealth_share as user 1001, without the login screen.
     */
    private void logIn() {
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).putString("mobile", "13800138000").commit();
    }

    /**
     * Returns the logged requests to one path in order, so a test reads both how many were sent
     * and their parameters.
     */
    private List<ApiRequest> received(String path) {
        List<ApiRequest> requests = new ArrayList<>();
        for (ApiRequest request : server.router().requests()) {
            if (request.path().equalsIgnoreCase(path)) {
                requests.add(request);
            }
        }
        return requests;
    }

    private MainActivity start() {
        return (MainActivity) runner.start(AppRunner.launcherIntent());
    }

    @Test
    public void theLocationIsReportedOnceAStartAndAgainOnReturnAfterADay() {
        start();
        // The start writes one AppActiveLog row of type 1 and sets first_install in wealth_share.
        assertEquals(1, server.store().table("AppActiveLog").size());
        assertEquals(1, server.store().table("AppActiveLog").get(0).get("type").getAsInt());
        assertTrue(app.getSharedPreferences("wealth_share", 0).getBoolean("first_install", false));

        // the user leaves the app; a day later comes back to it
        app.getSharedPreferences("wealth_share", 0).edit().putLong("isCommit", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        // Lists the app's process as IMPORTANCE_CACHED, so ActivityManager reports it in the
        // background while the activity goes through stop.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(background);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        // pause, stop, restart, resume replays leaving and coming back; with the last report over
        // a day old, the return writes a second row.
        runner.controller().pause().stop().restart().resume();
        runner.settle();
        // no fix of the device here: a later report is of type 2
        assertEquals(2, server.store().table("AppActiveLog").size());
        assertEquals(2, server.store().table("AppActiveLog").get(1).get("type").getAsInt());
    }

    @Test
    public void theTabsAskTheServerForTheirIcons() {
        start();
        assertEquals(2, received("/api/Site/getAppIcon").size()); // the tab bar's and the home tab's category icons
    }

    @Test
    public void theAppSwitchLogsOutOnceForTheInstalledVersion() {
        logIn();
        // The server's switch asks to remove local data for version 1.0.0; the start applies it
        // and the login is gone.
        JsonObject appSwitch = server.store().table("AppSwitch").get(0);
        appSwitch.addProperty("isNeedRemoveLocalData", true);
        appSwitch.addProperty("appVersion", "1.0.0");
        start();
        assertFalse(UserPrefs.isLoggedIn(app));

        // logged in again, the same version's switch is not applied twice
        logIn();
        // A resume after the second login sees the same switch but leaves the login, so one
        // version's switch applies once.
        runner.controller().pause().resume();
        runner.settle();
        assertTrue(UserPrefs.isLoggedIn(app));
    }

    @Test
    public void aUserWhoLastSignedInBeforeTodayIsPromptedToSignIn() {
        logIn();
        // A sign date before today makes the start open SignDialogActivity after MainActivity.
        app.getSharedPreferences("wealth_share", 0).edit().putString("signDate", "2000-01-01").commit();
        runner.start(AppRunner.launcherIntent());
        assertEquals("SplashScreenActivity -> MainActivity -> SignDialogActivity", runner.trail());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_message).getVisibility());
        // The prompt asks GetTodayExp for user 1001, and the start stores today's date as
        // yyyy-MM-dd for the sign date.
        assertEquals("1001", received("/api/User/GetTodayExp").get(0).string("userId", ""));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), UserPrefs.getSignDate(app));

        // signed in today: a later prompt of the day (after a login) shows nothing
        ShowSignDialogService.start(app);
        // With today now stored, the service sends a second GetTodayExp request but starts no
        // activity, so the trail stays the same.
        runner.follow();
        assertEquals(2, received("/api/User/GetTodayExp").size());
        assertEquals("SplashScreenActivity -> MainActivity -> SignDialogActivity", runner.trail());

        // the day's reward is credited: the experience records list it
        runner.start(new Intent(app, PointsRecordActivity.class).putExtra("isIntegralRecord", 2));
        // The points record screen opened with isIntegralRecord 2 must list the sign-in record
        // with +5.
        String screen = runner.screen();
        assertTrue(screen, screen.contains("\"每日签到\"") && screen.contains("\"+5\""));
    }

    @Test
    public void eachResumeChecksForANewerVersion() {
        JsonObject version = new JsonObject();
        // Version 2 against the app's versionCode, sent as 1 in CheckUpdate, is newer, so the
        // start shows a ConfirmDialog with its description.
        version.addProperty("version", 2);
        version.addProperty("isEnforcement", false);
        version.addProperty("description", "新增产品对比");
        version.addProperty("url", "https://download.app.example/yicaifu_2.apk");
        server.store().insert("AppVersion", version);
        start();
        assertEquals("1", received("/api/Common/CheckUpdate").get(0).string("versionCode", ""));
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("新增产品对比", dialog.messageText.getText().toString());
    }

    @Test
    public void backPressedTwiceLeavesTheApp() {
        MainActivity main = start();
        // One ACTION_DOWN event is sent twice: the first only toasts and leaves the home tab
        // running, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertFalse(home.isFinishing());
        main.dispatchKeyEvent(back);
        // the home tab finishes; on Android a group's child finishing finishes the group
        assertTrue(home.isFinishing());
        assertEquals(main, home.getParent());
    }

    @Test
    public void theStartClearsTheFilterPanelsChoices() {
        // Both panels' preferences hold a term choice before the start, which must empty both
        // files.
        app.getSharedPreferences("ZhaiquanSelectPanel", 0).edit().putString("qiXians", "12").commit();
        app.getSharedPreferences("MingshanView", 0).edit().putString("qiXians", "12").commit();
        start();
        assertTrue(app.getSharedPreferences("ZhaiquanSelectPanel", 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("MingshanView", 0).getAll().isEmpty());
    }

    @Test
    public void theHomeTabsSplashBannerShowsAtTheNextStart() {
        start();
        // The home tab's banner picture path is stored under SplashScreenActivity's key for the
        // next launch.
        assertEquals("pictures/banner.png", app.getSharedPreferences(SplashScreenActivity.prefsName, 0)
                .getString(SplashScreenActivity.splashPicKey, ""));

        Robolectric.buildActivity(SplashScreenActivity.class, AppRunner.launcherIntent()).setup();
        // idleFor moves the main looper's clock, so the splash's delay runs without real waiting:
        // nothing starts after one second, MainActivity after two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
