/*
 * Tests the share panel's e-mail entry by calling onCustomPlatformClick with a JSON product
 * description and then driving the popup it shows. setUp starts a fresh StubServer and stores user
 * 7 as logged in, along with a previously saved default address. send opens the popup, checks that
 * the field is prefilled with that saved address, replaces it and confirms. One test checks that
 * an empty address is refused before any request goes out. The other waits for the server to
 * record a download log, then checks the mail record, the log and the newly saved default.
 */
package com.brirovan.yicaifuapp.plugin.email;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.server.StubServer;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share panel's e-mail entry, as a product page hands it its product.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailShareClickListenerTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConfig.init(RuntimeEnvironment.getApplication(), true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("wealth_share", 0).edit().putInt("login", 7).commit();
        // This saved default is the text send expects to find prefilled in the input.
        activity.getSharedPreferences("email", 0).edit().putString("DEFAULT_EMAIL", "old@qq.com").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
    }

    /** Opens the popup for product 101, types the address and confirms. */
    private void send(String address) throws Exception {
        // The JSON carries the product id and product type id that later appear in the stored mail
        // record.
        new EmailShareClickListener().onCustomPlatformClick(activity,
                new JSONObject("{\"PRODUCT_ID\":101,\"PRODUCT_TYPE_ID\":1}"));
        // The latest popup window known to the application's shadow is the one this click just
        // showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = (EditText) popup.getContentView().findViewById(R.id.etInputContent);
        assertEquals("old@qq.com", input.getText().toString());
        input.setText(address);
        popup.getContentView().findViewById(R.id.txtOK).performClick();
    }

    @Test
    public void anEmptyAddressIsRefused() throws Exception {
        send("");
        assertEquals("邮箱格式不合法", ShadowToast.getTextOfLatestToast());
        // An empty request list shows the address check stops the send before anything reaches the
        // server.
        assertTrue(server.router().requests().isEmpty());
    }

    @Test
    public void theMailIsSentAndTheDownloadLogged() throws Exception {
        send("me@example.com");
        JsonObject log = null;
        // Polls up to 3000 times with 10 ms sleeps, idling the main looper in between, until a
        // download log for product 101 appears. The mail record is read only after that.
        for (int i = 0; i < 3000 && log == null; i++) {
            log = server.store().find("ProductDownloadLog", "productId", 101);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonObject mail = server.store().find("ProductMail", "productId", 101);
        assertEquals("me@example.com", mail.get("email").getAsString());
        assertEquals(1, mail.get("productTypeId").getAsInt());
        // The log has type 2 and the user id 7 stored as the login in setUp.
        assertEquals(2, log.get("type").getAsInt());
        assertEquals(7, log.get("userId").getAsInt());
        // A successful send replaces the saved default address with the one just typed.
        assertEquals("me@example.com", activity.getSharedPreferences("email", 0).getString("DEFAULT_EMAIL", null));
    }
}
