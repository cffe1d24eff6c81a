/*
 * Runs the share panel under Robolectric as two screens open it: a logged-in product page whose
 * web view sends a shareTo call over its bridge URL, and the about screen's recommend row. setUp
 * starts a local server and an AppRunner given that server. tearDown stops the server, closes the
 * database helper and clears sticky EventBus events, so no state carries into the next test. The
 * panel is read back as the latest dialog, and its rows are compared as strings.
 */
package com.dravizo.library.baseconfig.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.settings.AboutActivity;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share panel, as the screens that share open it. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /**
     * Taken from Robolectric's environment and used for shared preferences, for intents, and for
     * reading the app's shadow (started activities, popup windows).
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; the field holds what start() returns, and tearDown stops it.
        server = new StubServer().start();
        runner = new AppRunner(server);
    }

    @After
    public void tearDown() {
        server.stop();
        // Closing the database helper here keeps one test's open database from carrying into the
        // next.
        DatabaseHelper.requireInstance().close();
        // Sticky events stay on the default bus after a test ends, so they are removed here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Reads the panel's rows through its adapter, in adapter order, turning each item into a
     * string; a panel with no rows gives an empty list.
     */
    private static List<String> entries(AlertDialog panel) {
        ListView list = panel.getListView();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return entries;
    }

    /** A logged-in user's product page; its page asks for the share panel through the bridge. */
    private AlertDialog productPanel() throws Exception {
        // Stores user 1001 under login in wealth_share before the page starts, so the page runs
        // for a logged-in user; commit writes at once.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).commit();
        Activity page = runner.start(new Intent(app, ProductDetailWebActivity.class)
                .putExtra("productId", "5001").putExtra("productTypeId", "1").putExtra("title", "鑫盛1号"));
        // The share data; its smsContent is what the text-message entry must carry as sms_body.
        JSONObject share = new JSONObject().put("title", "鑫盛1号").put("content", "稳健收益之选")
                .put("smsContent", "鑫盛1号热销中").put("pic", "Upload/p/5001.jpg")
                .put("url", "https://h5.app.example/p/5001").put("productId", 5001);
        // One bridge message: the handler name, with the data as a JSON string rather than a
        // nested object.
        JSONObject call = new JSONObject().put("handlerName", "shareTo").put("data", share.toString());
        WebView web = (WebView) page.findViewById(R.id.webview);
        // Hands the client the fetch-queue URL the page's bridge would load, so the share request
        // is handled without running any script.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + new JSONArray().put(call));
        // The panel is whatever dialog was shown last, so no other dialog may open between the
        // bridge call and this line.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theProductPanelOffersItsPlatformsAndTheEmailEntryAndEachEndsAsItsPlatformDoes() throws Exception {
        AlertDialog panel = productPanel();
        // Row order matters below: 0 is the first platform, 1 the text message, 2 the email entry.
        assertEquals(Arrays.asList("Wechat", "ShortMessage", "邮件_1"), entries(panel));
        // Tapping the text-message row must start an ACTION_SENDTO intent whose sms_body is the
        // data's smsContent.
        shadowOf(panel).clickOnItem(1);
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("鑫盛1号热销中", sms.getStringExtra("sms_body"));
        // The first platform's row ends in the failure toast here.
        shadowOf(panel).clickOnItem(0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The email entry shows a popup window instead of starting an activity.
        shadowOf(panel).clickOnItem(2);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theAboutScreensRecommendationHidesTextMessagesAndTheEmailEntry() {
        Activity about = runner.start(new Intent(app, AboutActivity.class));
        // On this screen the panel must list only the first platform entry.
        about.findViewById(R.id.recommend_to_friend_layout).performClick();
        assertEquals(Arrays.asList("Wechat"), entries((AlertDialog) ShadowDialog.getLatestDialog()));
    }
}
