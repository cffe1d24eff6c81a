/*
 * Starts the app from its launcher intent through AppRunner with a StubServer and the IM client's
 * services, to check the customer-service chat. A message received from
 * ChatManager.SERVICE_ACCOUNT counts as unread; the home tab's service entry opens ChatActivity,
 * which shows it and brings the count to 0, and logout also clears a message that arrives later. A
 * second test marks the service closed for the logged-in user and expects both home entries
 * hidden.
 */
package com.brirovan.yicaifuapp.module.chat;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.view.View;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.common.util.LogoutHelper;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service chat, from the home tab's service entry. */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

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
        // Logs out of the IM client, closes the shared database helper and removes sticky EventBus
        // events, so no login, unread message or event reaches the next test.
        NIMClient.getService(AuthService.class).logout();
        server.stop();
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private Activity home() {
        // The launch ends on an ActivityGroup whose current child activity is the home tab.
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        return main.getLocalActivityManager().getCurrentActivity();
    }

    private static int unread() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    @Test
    public void theServiceChatOpensWithItsUnreadMessagesAndLogoutEndsIt() {
        NIMClient.receive(ChatManager.SERVICE_ACCOUNT, "您好，请问有什么可以帮您？");
        assertEquals(1, unread());
        home().findViewById(R.id.home_service_id).performClick();
        // The click only records a start; runner.start takes the recorded intent and brings that
        // activity up.
        Activity chat = runner.start(shadowOf(app).getNextStartedActivity());
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        String screen = runner.screen();
        assertTrue(screen, screen.contains(ChatManager.SERVICE_ACCOUNT) && screen.contains("您好，请问有什么可以帮您？"));
        // Showing the chat marks the service's message read, so the total falls from 1 to 0.
        assertEquals(0, unread());

        // A message arriving after the chat was shown; logout must clear it as well.
        NIMClient.receive(ChatManager.SERVICE_ACCOUNT, "还在吗？");
        LogoutHelper.logout(app);
        assertEquals(0, unread());
    }

    @Test
    public void aClosedServiceHidesTheHomeTabsServiceEntries() {
        // the status is the asking user's
        server.store().find("ImStatus", "userId", 1001).addProperty("isClose", true);
        // Logs in as user 1001, the user whose ImStatus row was set closed, before the home tab
        // starts and reads the status.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).commit();
        Activity home = home();
        // INVISIBLE rather than GONE, so both entries keep their space in the layout.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_service_id).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_msg_layout).getVisibility());
    }
}
