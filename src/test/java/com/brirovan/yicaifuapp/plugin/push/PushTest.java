/*
 * Feeds push deliveries to the app through JPushInterface.deliver and checks what the app does
 * with them: the unread dot on the second tab, the status bar notification, the notification
 * center list, and the screen each opened notification routes to by its source. deliver builds the
 * extras with a title, an alert and a JSON extra that wraps the given value under key, then
 * settles the AppRunner so the app's reactions and requests finish. Each test gets a new
 * StubServer and runner.
 */
package com.brirovan.yicaifuapp.plugin.push;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import cn.jpush.android.notification.JPushInterface;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.common.util.LogUtil;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages, as the push service hands them to the app: the main screen's dot, the status bar,
 * the notification center and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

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
        // One test switches logging off; turning it back on here keeps a failure midway in that
        // test from leaving logging off for the next test.
        LogUtil.setLogEnabled(true);
        server.stop();
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * A notice with only a title in its detail; several tests deliver it, and it is also the last
     * route below.
     */
    private static final String NOTICE = "{\"source\":\"notice\",\"detail\":{\"title\":\"国庆打款安排\"}}";

    /** The push service delivers a notification whose extra is {"key": key}. */
    private void deliver(String action, String title, String alert, String key) {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        extras.putString(JPushInterface.EXTRA_ALERT, alert);
        // key is raw JSON inserted as is, so passing NOTICE makes that whole object the value of
        // key.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"key\":" + key + "}");
        JPushInterface.deliver(app, action, extras);
        // settle lets the app's receiver and any requests it makes finish before the assertions.
        runner.settle();
    }

    @Test
    public void aNotificationIsKeptCountedShownAndOpenedAsRead() throws Exception {
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        // The dot is the second child of the first child of tab 1's view, and it starts hidden.
        View dot = ((ViewGroup) ((ViewGroup) ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget()
                .getChildTabViewAt(1)).getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());

        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "国庆打款安排", "假期暂停打款", NOTICE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Index 0 is the only notification posted in this test.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("假期暂停打款", shadowOf(shown).getContentText());

        // Sending the content intent does what a tap in the status bar does; the activity it
        // starts is taken from the application's shadow and opened by the runner.
        shown.contentIntent.send();
        runner.settle();
        Activity detail = runner.start(shadowOf(app).getNextStartedActivity());
        assertEquals("NotifyContentDetail", detail.getClass().getSimpleName());
        String screen = runner.screen();
        assertTrue(screen, screen.contains("国庆打款安排") && screen.contains("假期暂停打款"));
        // After the detail is opened, countUnread reports no unread entries.
        assertEquals(0, PushNotifyHelper.countUnread(0));
    }

    @Test
    public void theCenterListsANewNotificationAndATapReadsIt() {
        // The center is opened before the delivery, so its list has to update while it is shown.
        runner.start(new Intent(app, NotifyCenter.class));
        ListView list = (ListView) runner.front().findViewById(R.id.notify_info_list);
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "国庆打款安排", "假期暂停打款", NOTICE);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.notify_no_read_icon).getVisibility());

        // Clicking row 0 starts the detail with the alert as an extra; after settle, the row's
        // unread icon is INVISIBLE rather than GONE.
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("假期暂停打款", opened.getStringExtra(JPushInterface.EXTRA_ALERT));
        runner.settle();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.notify_no_read_icon).getVisibility());
    }

    @Test
    public void anOpenedNotificationRoutesByItsSource() {
        // Each pair maps a delivered extra to the simple class name of the activity it should
        // open; each source carries the detail fields its screen reads.
        String[][] routes = {
                {"{\"source\":\"marketing\",\"detail\":{\"title\":\"理财师狂欢节\",\"url\":\"https://h5.app.example/activity\"}}", "BaseJsBridgeWebViewActivity"},
                {"{\"source\":\"product\",\"detail\":{\"title\":\"鑫盛1号\",\"targetId\":5001,\"productTypeId\":\"1\"}}", "ProductDetailWebActivity"},
                {"{\"source\":\"news\",\"detail\":{\"title\":\"公告\",\"targetId\":7}}", "MyMessageDetailWebActivity"},
                {"{\"source\":\"message\",\"detail\":{\"title\":\"订单消息\",\"targetId\":8}}", "MyMessageDetailWebActivity"},
                {NOTICE, "NotifyContentDetail"}};
        for (String[] route : routes) {
            deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, "标题", "内容", route[0]);
            // Everything up to the last dot is cut from the short class name, so only the simple
            // name is compared.
            assertEquals(route[1], shadowOf(app).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // A notice with no detail object starts no activity at all.
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, "标题", "内容", "{\"source\":\"notice\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCustomMessageTurnsTheAppsLoggingOffAndOn() {
        Bundle extras = new Bundle();
        // A custom message with the text LOG=false turns logging off; idling the main looper lets
        // that switch run before anything is logged.
        extras.putString(JPushInterface.EXTRA_MESSAGE, "LOG=false");
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, extras);
        ShadowLooper.idleMainLooper();
        // Clearing the log first means only lines written by this test are checked.
        ShadowLog.clear();
        LogUtil.log("JPush", "hidden");
        // The same bundle is reused, with its message replaced by LOG=true.
        extras.putString(JPushInterface.EXTRA_MESSAGE, "LOG=true");
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, extras);
        ShadowLooper.idleMainLooper();
        LogUtil.log("JPush", "shown");
        String log = ShadowLog.getLogsForTag("JPush").toString();
        assertFalse(log, log.contains("hidden"));
        assertTrue(log, log.contains("shown"));
    }
}
