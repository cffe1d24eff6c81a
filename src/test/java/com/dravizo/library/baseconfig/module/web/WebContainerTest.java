/*
 * Tests BaseJsBridgeWebViewActivity through its static launchers. Each launcher starts an intent
 * from a bare host activity, and open builds the container from that intent, so the title, cache
 * mode, first address and share options reach it only through the extras. callFromPage plays the
 * page's side of the bridge: it hands a one-message queue to the WebViewClient and parses the
 * script that the container loads back. The tests cover the version, token and network handlers,
 * link handling, the loading view, back navigation and the share panel. AppConfig.init runs before
 * each test.
 */
package com.dravizo.library.baseconfig.module.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.common.view.TitleVIew;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() {
        // AppConfig gets the application before any activity is built. The host is a plain
        // Activity that exists only to start the container.
        AppConfig.init(app, true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the container the way the launcher asked for it. */
    private BaseJsBridgeWebViewActivity open() {
        // Fails early if the launcher started any class other than the container.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseJsBridgeWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BaseJsBridgeWebViewActivity.class, intent).setup().get();
    }

    /** The page calls a bridge handler; returns the answer the page gets back. */
    private static String callFromPage(BaseJsBridgeWebViewActivity web, String handler) throws Exception {
        // The handler is called with empty data and callbackId cb_1. The responseId check below
        // ties the reply to this call.
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":\"\",\"callbackId\":\"cb_1\"}]";
        ShadowWebView page = shadowOf(web.webView);
        page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "yy://return/_fetchQueue/" + Uri.encode(queue));
        String script = page.getLastLoadedUrl();
        // Cuts the JSON out from between the first (' and the last ') and undoes the escaped
        // quotes and backslashes.
        String json = script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\");
        JSONObject message = new JSONObject(json);
        assertEquals("cb_1", message.getString("responseId"));
        return message.getString("responseData");
    }

    @Test
    public void launcherOpensThePageAndTheBridgeAnswersItsHandlers() throws Exception {
        BaseJsBridgeWebViewActivity.launch(host, "关于我们", "https://h5.finance-app.example/about");
        BaseJsBridgeWebViewActivity web = open();
        assertEquals("关于我们", ((TitleVIew) web.findViewById(R.id.base_new_titleview)).getTv_center().getText().toString());
        // The plain launcher turns caching off, with LOAD_NO_CACHE.
        assertEquals(WebSettings.LOAD_NO_CACHE, web.webSettings.getCacheMode());
        assertEquals("https://h5.finance-app.example/about", shadowOf(web.webView).getLastLoadedUrl());

        // getAppVersion answers with a JSON object, and its version field is compared as a string.
        assertEquals("1.0.0", new JSONObject(callFromPage(web, "getAppVersion")).getString("version"));

        // Before any login values are stored, getAccessToken answers with an empty string.
        assertEquals("", callFromPage(web, "getAccessToken"));
        shadowOf(web.webView).pushEntryToHistory("https://h5.finance-app.example/about");
        // These preference values make the token handler answer: login 12, adminId 5 and accid
        // yx5.
        app.getSharedPreferences("wealth_share", Context.MODE_PRIVATE).edit()
                .putInt("login", 12).putInt("adminId", 5).putString("accid", "yx5").commit();
        String token = new JSONObject(callFromPage(web, "getAccessToken")).getString("accessToken");
        // The token is URL-safe Base64. Decoded, its colon-separated text begins with the adminId
        // and accid, 5:yx5:, and ends with :0.
        String plain = new String(Base64.decode(token, Base64.URL_SAFE));
        assertTrue(plain, plain.startsWith("5:yx5:") && plain.endsWith(":0"));
        // a page that a link leads to on another host gets none; back on the page, it gets one again
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://elsewhere.example/page");
        // The history entry makes the other host the current page, and that page gets an empty
        // answer.
        shadowOf(web.webView).pushEntryToHistory("https://elsewhere.example/page");
        assertEquals("", callFromPage(web, "getAccessToken"));
        // goBack makes the about host current again, so a token is handed out once more.
        web.webView.goBack();
        assertTrue(new JSONObject(callFromPage(web, "getAccessToken")).has("accessToken"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network reports WIFI, and with no active network the handler reports
        // NO NETWORK.
        assertEquals("WIFI", new JSONObject(callFromPage(web, "getNetWorkType")).getString("type"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NO NETWORK", new JSONObject(callFromPage(web, "getNetWorkType")).getString("type"));
    }

    private static void pressBack(Activity activity) {
        // A down event and then an up event are sent, as a real key press does, because Activity
        // handles back on the up event of a tracked press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void linksLoadingAndBack() {
        // Empty address, LOAD_DEFAULT caching and the container class itself. The boolean options
        // are passed as they stand.
        BaseJsBridgeWebViewActivity.launchWithOptions(host, "订单跟踪", "", false, false, WebSettings.LOAD_DEFAULT,
                BaseJsBridgeWebViewActivity.class, false);
        BaseJsBridgeWebViewActivity web = open();
        ShadowWebView page = shadowOf(web.webView);
        // an empty address is not loaded
        assertNull(page.getLastLoadedUrl());

        WebViewClient client = page.getWebViewClient();
        // onPageStarted adds one view to the loading layout, and onPageFinished removes it again.
        client.onPageStarted(web.webView, "https://h5.finance-app.example/a", null);
        ViewGroup loading = (ViewGroup) web.findViewById(R.id.loadingLayout);
        assertEquals(1, loading.getChildCount());
        client.onPageFinished(web.webView, "https://h5.finance-app.example/a");
        assertEquals(0, loading.getChildCount());

        client.shouldOverrideUrlLoading(web.webView, "https://h5.finance-app.example/b");
        assertEquals("https://h5.finance-app.example/b", page.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web.webView, "yicaifu://dravizo/BankSearchActivity?bankName=x");
        Intent link = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("yicaifu://dravizo/BankSearchActivity?bankName=x", link.getDataString());

        // With history, the back key goes back in the page and the container stays open. Without
        // history, the container finishes.
        page.setCanGoBack(true);
        pressBack(web);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        pressBack(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void shareButtonOpensTheSharePanel() throws Exception {
        // The share data's shareUrl is left empty, as it stands.
        JSONObject share = new JSONObject().put("scontent", "1000元大礼包免费领").put("shareImg", "https://img.example/a.jpg").put("shareUrl", "");
        BaseJsBridgeWebViewActivity.launchWithShare(host, "318理财师狂欢节", "https://h5.finance-app.example/activity", false, false,
                WebSettings.LOAD_DEFAULT, BaseJsBridgeWebViewActivity.class, true, true, share);
        BaseJsBridgeWebViewActivity web = open();
        TitleVIew title = (TitleVIew) web.findViewById(R.id.base_new_titleview);
        ((ViewGroup) title.getLay_right().getChildAt(0)).getChildAt(0).performClick();

        // The first right-side title item is the share button, and tapping it shows an alert
        // dialog panel.
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        // SMS and e-mail are hidden: WeChat is the one platform left
        assertEquals(1, panel.getListView().getAdapter().getCount());
        shadowOf(panel).clickOnItem(0);
        // Picking the only remaining item ends in the 分享失败 toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
