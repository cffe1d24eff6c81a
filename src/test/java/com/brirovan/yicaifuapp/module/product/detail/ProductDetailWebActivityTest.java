package com.brirovan.yicaifuapp.module.product.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;
import com.brirovan.yicaifuapp.module.product.PDFPreviewDetail;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.module.editlist.EditListActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page, as the lists open it, and the calls its web page makes. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailWebActivityTest {

    /**
     * The application context, shared by the preference, compare-list and clipboard helpers.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AppRunner runner;
    /**
     * Set only by open, so badge and call must come after open in each test.
     */
    private ProductDetailWebActivity detail;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void logIn(boolean authorised) {
        // Writes user 1001 with the authorised flag. commit writes synchronously, so the next
        // bridge call already sees the login.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001)
                .putString("mobile", "13800138000").putBoolean("isAuth", authorised).commit();
    }

    /** Opens product 3101's page as a list row does. */
    private void open() {
        // A bare activity brought up through resume serves as the list screen that launches the
        // detail.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Product id "3101", type "1" and the title go into the intent the tests check against.
        ProductDetailWebActivity.launchProductDetail(list, "3101", "1", "中融-鑫瑞1号");
        detail = (ProductDetailWebActivity) runner.start(shadowOf(list).getNextStartedActivity());
    }

    /** The page calls a handler through the bridge, as its script does; returns the answer sent back. */
    private String call(String handler, String data) throws Exception {
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The callback id is built from the handler name, so call can tell this handler's answer
        // from other loaded URLs.
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_" + handler);
        // With null data, put removes the "data" key, so the message goes without it, as for
        // jumpToLogin.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + new JSONArray().put(message));
        runner.settle();
        String sent = shadowOf(web).getLastLoadedUrl();
        // Null when the last loaded URL lacks the callback id, meaning the handler sent no answer.
        return sent != null && sent.contains("cb_" + handler) ? sent : null;
    }

    private static Intent next() {
        // Each read takes one recorded intent from the queue and returns null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private TextView badge() {
        return (TextView) detail.findViewById(R.id.red_count_textView);
    }

    @Test
    public void thePageShowsTheProductAndItsTitleBarTheCalculatorAndTheCompareCount() throws Exception {
        open();
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The loaded address ends in type and id joined by an underscore: type "1" and id "3101"
        // give 1_3101.
        assertEquals("https://h5.app.example/app/1_3101", shadowOf(web).getLastLoadedUrl());
        assertEquals("中融-鑫瑞1号", detail.baseNewTitleBarView.getTv_center().getText().toString());
        // The badge is hidden while the compare list is empty.
        assertEquals(View.GONE, badge().getVisibility());

        String answer = call("addCompared", "{\"productId\":3101,\"productTypeId\":1,\"productName\":\"中融-鑫瑞1号\"}");
        // The answer is JSON nested as an escaped string inside the URL, so the success flag
        // appears with escaped quotes.
        assertTrue(answer, answer.contains("\\\\\"success\\\\\":true"));
        // One product added shows "1" on the now visible badge.
        assertEquals("1", badge().getText().toString());
        assertTrue(badge().isShown());
        answer = call("getComparedList", null);
        assertTrue(answer, answer.contains("中融-鑫瑞1号") && answer.contains("3101"));

        call("showCalculatorIcon", null);
        // The calculator icon is the first child inside the first child of the title bar's right
        // layout.
        View calculator = ((ViewGroup) detail.baseNewTitleBarView.getLay_right().getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, calculator.getVisibility());
        calculator.performClick();
        // Tapping the icon sends a showCalculator call back into the page.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("showCalculator"));

        ((View) badge().getParent()).performClick();
        // The badge's parent opens the compare list as an EditListActivity with type 1.
        Intent compare = next();
        assertEquals(EditListActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals(1, compare.getIntExtra(EditListActivity.EXTRA_TYPE, -1));
    }

    @Test
    public void aGuestIsAskedToLogInAndAnUnauthorisedUserToAuthenticateBeforeAnAppointment() throws Exception {
        String appointment = "{\"productId\":3101,\"productName\":\"中融-鑫瑞1号\"}";
        open();
        call("jumpToAppoiment", appointment);
        // As a guest, the appointment call shows a dialog whose pop_delete view leads to the login
        // screen.
        TextView login = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_delete);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        login.performClick();
        // The regex drops everything up to the last dot, leaving the simple class name for
        // comparison.
        assertEquals("LoginActivity", next().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        call("jumpToLogin", null);
        assertEquals("LoginActivity", next().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        logIn(false);
        call("jumpToAppoiment", appointment);
        // Logged in but not authorised: a toast appears and no screen is started, so next() is
        // null.
        assertEquals("您还未完成认证,请先认证", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next());

        logIn(true);
        call("jumpToAppoiment", appointment);
        Intent form = next();
        assertEquals("MakeAppointmentActivity", form.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Once authorised, the appointment form receives the page's product id and name as extras.
        assertEquals(3101, form.getIntExtra("productId", 0));
        assertEquals("中融-鑫瑞1号", form.getStringExtra("sTitle"));
    }

    @Test
    public void theCompareListTakesAtMostTenProducts() throws Exception {
        for (int id = 1; id <= 10; id++) {
            // Ten compare entries are stored before the page opens, so the badge starts at "10".
            CompareDataHelper.addCompareData(app, id, 1, "产品" + id);
        }
        open();
        assertEquals("10", badge().getText().toString());
        // An eleventh product is refused with a toast and a false success flag, and the stored
        // count stays at ten.
        String answer = call("addCompared", "{\"productId\":3101,\"productTypeId\":1,\"productName\":\"中融-鑫瑞1号\"}");
        assertEquals("最多可加入10款产品进行对比", ShadowToast.getTextOfLatestToast());
        assertTrue(answer, answer.contains("\\\\\"success\\\\\":false"));
        assertEquals(10, CompareDataHelper.getCompareCount(app));
    }

    @Test
    public void eachCallOfThePageOpensItsScreen() throws Exception {
        logIn(true);
        open();
        // Each row holds a handler, its data and the simple class name of the screen it must
        // start.
        String[][] calls = {
                {"jumpToProductPreview", "{\"productId\":3101}", "PdfPreviewActivity"},
                {"jumpToTagProductList", "{\"tagId\":1,\"tagName\":\"政信\"}", "ProductSearchListActivity"},
                {"jumpToOrganizationProductList", "{\"organizationName\":\"中融\"}", "ProductSearchListActivity"},
                {"jumpToVideoDetail", "{\"id\":5,\"title\":\"产品解读\"}", "VideoDetailWebActivity"},
                {"jumpToProductDetail", "{\"productId\":3301,\"productTypeId\":3,\"productName\":\"嘉实\"}", "ProductDetailWebActivity"},
                {"jumpToUrl", "{\"url\":\"app/notice\",\"title\":\"公告\"}", "BaseJsBridgeWebViewActivity"},
                {"jumpToAuth", null, "AuthenticationActivity"},
        };
        // The handler name is the assertion message, so a failure names the call that went wrong.
        for (String[] each : calls) {
            call(each[0], each[1]);
            assertEquals(each[0], each[2], next().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        call("copyToClipboard", "{\"content\":\"鑫瑞1号\"}");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied content must be in the system clipboard as well as announced by a toast.
        assertEquals("鑫瑞1号", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        call("jumpToImService", null);
        assertEquals("ChatActivity", next().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The unread-count call answers the page with a body holding a count.
        assertTrue(call("getIMUnreadMessageCount", null).contains("count"));
    }

    @Test
    public void aDocumentOfThePageIsDownloadedAndShownAndABadNameRefused() throws Exception {
        open();
        // A name containing parent-directory segments is refused with the 下载失败 toast.
        call("jumpToProductPreviewDetail", "{\"url\":\"pdf/3101/鑫瑞1号信托合同.pdf\",\"name\":\"../../合同.pdf\"}");
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // With a plain file name, the document is downloaded and the PDF preview is started.
        call("jumpToProductPreviewDetail", "{\"url\":\"pdf/3101/鑫瑞1号信托合同.pdf\",\"name\":\"鑫瑞1号信托合同.pdf\"}");
        Intent shown = next();
        assertEquals(PDFPreviewDetail.class.getName(), shown.getComponent().getClassName());
        PDFPreviewDetail document = (PDFPreviewDetail) runner.start(shown);
        // The preview's title is the file name passed by the page.
        assertEquals("鑫瑞1号信托合同.pdf", document.baseNewTitleBarView.getTv_center().getText().toString());
    }

    @Test
    public void theShareOfThePageMailsTheProductToTheAddressTyped() throws Exception {
        logIn(true);
        open();
        call("shareTo", "{\"productId\":3101,\"title\":\"中融-鑫瑞1号\",\"content\":\"政信项目\",\"smsContent\":\"政信项目\","
                + "\"pic\":\"https://img.app.example/p/3101.png\",\"url\":\"https://h5.app.example/app/1_3101\"}");
        // The share call shows a panel of targets as an AlertDialog.
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The mail target is picked by the index of its label in the panel's items.
        shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf("邮件_1"));
        // The mail choice opens a popup with a field for the address.
        PopupWindow mail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) mail.getContentView().findViewById(R.id.etInputContent)).setText("me@example.com");
        mail.getContentView().findViewById(R.id.txtOK).performClick();
        // Settling lets the mail request reach the server before the toast and the store are
        // checked.
        runner.settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The server records the mail under product 3101 with the address typed.
        JsonObject sent = server.store().find("ProductMail", "productId", 3101);
        assertEquals("me@example.com", sent.get("email").getAsString());
    }
}
