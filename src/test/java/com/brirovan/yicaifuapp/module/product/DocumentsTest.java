/*
 * Drives a product's document screens through AppRunner against a StubServer started fresh for
 * each test, after a login id of 1001 is written to the "wealth_share" preferences. Each test
 * opens a screen with a productId extra, acts on its views and calls runner.settle() so pending
 * work finishes. It then checks toasts, the next started Intent, or rows the server's store now
 * holds. Started Intents are read one at a time through next(), so each check consumes the Intent
 * it inspects.
 */
package com.brirovan.yicaifuapp.module.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's documents: the list the product page opens, a document shown, and one mailed. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    private StubServer server;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
        // The mailed download log's userId of 1001 is checked against this stored login value.
        RuntimeEnvironment.getApplication().getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        // Closes the database instance the app opened so it is not left open into the next test.
        DatabaseHelper.requireInstance().close();
    }

    /** The screen started as the product page (or a link) starts it, for product 3101. */
    private Activity open(Class<? extends Activity> screen, int productId) {
        // The bare host activity only supplies the Context the Intent is built from.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        return runner.start(new Intent(page, screen).putExtra("productId", productId));
    }

    private static Intent next() {
        // Pops the oldest started Intent not yet taken from Robolectric's record, or returns null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aListedDocumentIsDownloadedShownAndShared() {
        Activity documents = open(PdfPreviewActivity.class, 3101);
        ListView list = (ListView) documents.findViewById(R.id.pdf_preview_listView);
        // Product 3101 carries two documents on the server.
        assertEquals(2, list.getCount());
        // Taps the second row (position 1); no row view is passed.
        list.performItemClick(null, 1, 0);
        runner.settle();
        // The shown screen is given the downloaded file's local path in "url", not a web address.
        Intent shown = next();
        File file = new File(shown.getStringExtra("url"));
        assertEquals("鑫瑞1号信托合同.pdf", file.getName());
        // "/Count 5" is a PDF page-tree entry, so the saved bytes are a PDF whose page tree counts
        // five pages.
        assertTrue(new String(readAll(file)).contains("/Count 5"));

        PDFPreviewDetail detail = (PDFPreviewDetail) runner.start(shown);
        assertEquals("鑫瑞1号信托合同.pdf", detail.baseNewTitleBarView.getTv_center().getText().toString());
        ((ViewGroup) detail.baseNewTitleBarView.getLay_right().getChildAt(0)).getChildAt(0).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        // a document is shared as a link, by no e-mail or text message
        for (CharSequence platform : shadowOf(panel).getItems()) {
            // Passing the name as the message makes a failure name the platform found.
            assertFalse(platform.toString(), Arrays.asList("Email", "ShortMessage", "邮件_1").contains(platform.toString()));
        }
    }

    @Test
    public void aProductWithoutDocumentsShowsNoneAndAWithdrawnFileFailsToDownload() {
        open(PdfPreviewActivity.class, 3102);
        // The screen dump doubles as the failure message, and the empty label is matched with its
        // surrounding quotes.
        assertTrue(runner.screen(), runner.screen().contains("\"暂无数据\""));

        Activity documents = open(PdfPreviewActivity.class, 3101);
        // Removing document 1 after the list has loaded leaves its row on screen while the file is
        // gone from the server; the test relies on the first row being that document.
        server.store().delete("ProductDocument", "id", 1);
        ((ListView) documents.findViewById(R.id.pdf_preview_listView)).performItemClick(null, 0, 0);
        runner.settle();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // No preview screen is started for the failed download.
        assertEquals(null, next());
    }

    @Test
    public void theDocumentsAreMailedToACheckedAddressAndTheDownloadLogged() {
        Activity mail = open(GetInfomationActivity.class, 3101);
        // Same nesting as the preview's share button: the first child of the first child of the
        // right-hand title-bar layout.
        View send = ((ViewGroup) ((GetInfomationActivity) mail).baseNewTitleBarView.getLay_right().getChildAt(0)).getChildAt(0);
        EditText address = (EditText) mail.findViewById(R.id.edit_email);
        address.setText("me@example");
        send.performClick();
        assertEquals("邮箱地址格式不正确", ShadowToast.getTextOfLatestToast());
        // The malformed address is refused before any request reaches the server.
        assertTrue(server.router().requests().isEmpty());

        address.setText("me@example.com");
        send.performClick();
        runner.settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // A successful send closes the screen.
        assertTrue(mail.isFinishing());
        JsonObject sent = server.store().find("ProductMail", "productId", 3101);
        assertEquals("me@example.com", sent.get("email").getAsString());
        JsonObject log = server.store().find("ProductDownloadLog", "productId", 3101);
        assertEquals(1001, log.get("userId").getAsInt());
        // Mailing also writes a download-log row of type 2 for the logged-in user.
        assertEquals(2, log.get("type").getAsInt());

        Activity cancelled = open(GetInfomationActivity.class, 3101);
        ((TextView) ((GetInfomationActivity) cancelled).baseNewTitleBarView.getLay_left().getChildAt(0)).performClick();
        assertTrue(cancelled.isFinishing());
    }

    private static byte[] readAll(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            // Wrapping the checked IOException fails the test with its cause instead of widening
            // the signature of every caller.
            throw new AssertionError(e);
        }
    }
}
