/*
 * Checks that the address list screen, started through AddressListActivity.start, loads user
 * 1001's addresses from a StubServer and hands a picked address back on the EventBus. Each test
 * gets a fresh server, app config, login preference and EventBus registration, and tearDown undoes
 * them in reverse. The onEvent subscriber keeps the address from the select event so the test can
 * assert on it after the click.
 */
package com.brirovan.yicaifuapp.module.transaction.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.address.AddressListActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrancationSettingDelegateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Set only by onEvent, and null until the list posts a select event.
     */
    private AddressInfo picked;

    @Subscribe
    public void onEvent(KeyValue event) {
        // Other KeyValue events on the default bus are ignored by their key.
        if (TrancationSettingAddressFragment.SELECT_VALUE_ACTION.equals(event.key)) {
            picked = (AddressInfo) event.value;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConfig.init(app, true);
        // Stores user id 1001 under the login key of this preferences file, which sets up the
        // logged-in session this test runs as.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).commit();
        // Registering lets onEvent receive posts; it must be undone in tearDown because the
        // default bus is shared across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        DatabaseHelper.requireInstance().close();
    }

    private static void waitFor(ListView list, int count) throws InterruptedException {
        // Polls up to 3000 times with 10 ms sleeps, about 30 seconds at most, idling the main
        // looper each time so that delivered responses run. On timeout it returns quietly and
        // leaves the caller's assertion to fail.
        for (int i = 0; i < 3000 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAddressListShowsTheUsersAddressesAndHandsThePickBack() throws Exception {
        AddressListActivity.AddressListActivityInitInfo info = new AddressListActivity.AddressListActivityInitInfo();
        info.isCanAdd = true;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressListActivity.start(caller, info);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The screen is built from the intent the caller started, so it sees the same extras as a
        // real start.
        Activity activity = Robolectric.buildActivity(AddressListActivity.class, started).setup().get();

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(list, 2);
        assertEquals(2, list.getAdapter().getCount());
        // Measuring and laying out the list gives it child views; without this there would be no
        // row to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Child 1 is the second address row.
        TextView detail = (TextView) list.getChildAt(1).findViewById(R.id.setting_item_detail);
        assertEquals("北京市北京市朝阳区建国路88号", detail.getText().toString());

        // Picking position 1 posts address 302 through onEvent and finishes the screen.
        shadowOf(list).performItemClick(1);
        assertEquals(302, picked.getId());
        assertTrue(activity.isFinishing());
    }
}
