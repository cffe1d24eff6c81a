/*
 * Drives the about screen's update check end to end against a stub server. Each test publishes
 * AppVersion rows into the server's store, taps the new-version row through check, and reads what
 * follows: the dialog, the toast, a started service or a started activity. setUp starts the server
 * before the AppRunner that is built on it, prepares storage and the FileProvider cache, and only
 * then opens AboutActivity. tearDown stops the server, closes the database instance and drops
 * sticky EventBus events so no test sees another's state.
 */
package com.brirovan.yicaifuapp.common.compare;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.settings.AboutActivity;
import com.brirovan.yicaifuapp.plugin.tinker.TinkerPatchHelper;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check, as the about screen's "new version" entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AppRunner runner;
    private Activity about;

    @Before
    public void setUp() throws Exception {
        // The runner is built on the started server, so the server has to exist first.
        server = new StubServer().start();
        runner = new AppRunner(server);
        // The device's storage: mounted, 400 MB free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        // FileProvider keeps its folders for the whole process; here each test has its own storage.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        // AboutActivity is opened last, after storage and provider state are in place.
        about = runner.start(new Intent(app, AboutActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
        // Closing the shared database and clearing sticky events keep one test's state out of the
        // next.
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Each call adds one row, and the url embeds the number, so version 2 gives .../yicaifu_2.apk.
     * A row with forced set true gets a dialog whose cancel button is not shown, as the skip test
     * checks.
     */
    private void publish(int version, boolean forced) {
        JsonObject row = new JsonObject();
        row.addProperty("version", version);
        row.addProperty("isEnforcement", forced);
        row.addProperty("description", "修复若干问题");
        row.addProperty("url", "https://download.app.example/yicaifu_" + version + ".apk");
        server.store().insert("AppVersion", row);
    }

    /** Taps "new version" and answers the dialog that shows, if any, with the button. */
    private Dialog check() {
        // Reset first, so that getLatestDialog returns null rather than a dialog from an earlier
        // check when this tap shows none.
        ShadowDialog.reset();
        about.findViewById(R.id.new_version_layout).performClick();
        runner.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theLatestVersionSaysSoAndLoadsTheLocalPatch() throws Exception {
        File patch = TinkerPatchHelper.localPatch();
        patch.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(patch)) {
            out.write(new byte[]{1, 2, 3});
        }
        // With no AppVersion row published, no dialog appears and the toast is the only answer.
        assertNull(check());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The first started service is skipped. The second is the patch load, which must carry the
        // path of the three-byte file written above.
        shadowOf(app).getNextStartedService();
        assertEquals(patch.getAbsolutePath(), shadowOf(app).getNextStartedService().getStringExtra("patch_path_extra"));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        publish(2, false);
        Dialog dialog = check();
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.confirm_center)).getText().toString());
        // as on a device since Android 7: a file's path handed to another app throws
        StrictMode.enableDeathOnFileUriExposure();
        try {
            // pop_delete is the dialog's confirm button. With death on file URI exposure turned
            // on, handing a plain file path to the installer would throw here, so getting past
            // this tap shows that a content URI was used.
            dialog.findViewById(R.id.pop_delete).performClick();
            runner.settle();
        } finally {
            // Disabled in finally so the strict-mode penalty never carries into later tests, even
            // when the tap throws.
            StrictMode.disableDeathOnFileUriExposure();
        }
        // The latest dialog is now the download dialog, and its text reads 100% once the download
        // has run.
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.download_text)).getText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The installer's URI is read back through the content resolver as a zip. The loop walks
        // the entries until it reaches version.json or runs out, so null means the entry is
        // missing.
        try (ZipInputStream apk = new ZipInputStream(app.getContentResolver().openInputStream(install.getData()))) {
            ZipEntry entry = apk.getNextEntry();
            while (entry != null && !entry.getName().equals("version.json")) {
                entry = apk.getNextEntry();
            }
            assertTrue(entry != null);
        }
    }

    @Test
    public void aSkippedVersionIsNotOfferedAgainButAForcedOneCannotBeSkipped() {
        publish(2, false);
        // Cancelling a non-forced offer makes the next check for the same version 2 show nothing.
        check().findViewById(R.id.pop_cancel).performClick();
        assertNull(check());
        // A forced version 3 is offered even after the skip, and its confirm goes straight to the
        // download dialog.
        publish(3, true);
        Dialog forced = check();
        assertFalse(forced.findViewById(R.id.pop_cancel).isShown());
        forced.findViewById(R.id.pop_delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDownloadDialog);
        // Settled before the test ends, so the download it started does not outlive it.
        runner.settle();
    }

    @Test
    public void withoutANetworkTheDownloadSaysSo() {
        publish(2, false);
        Dialog dialog = check();
        // The offer is shown while a network still exists. The network is removed only afterwards,
        // so it is the download step that finds none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.pop_delete).performClick();
        runner.settle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        // No installer is started, because the download never ran.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
