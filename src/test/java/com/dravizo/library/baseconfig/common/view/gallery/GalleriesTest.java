/*
 * Drives the two editable gallery views through picking a file from the album and uploading it to
 * the StubServer started before each test. pickFromAlbum taps the add button, chooses the album
 * entry in the popup found through TestWindows, and returns the request code of the ACTION_PICK
 * intent. Each test then hands a file Uri back through the gallery's onActivityResult. Uploads
 * finish off the main thread, so waitFor polls the result list while idling the main looper. Each
 * result is then compared with the row the server stored in its "Upload" table.
 */
package com.dravizo.library.baseconfig.common.view.gallery;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovan.yicaifuapp.server.StubServer;
import com.common.view.PhotoPopupview;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.TestWindows;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

    /**
     * JUnit creates each test's files in a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private BaseActivity screen;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops.
        server = new StubServer().start();
        AppConfig.init(app, true);
        // Camera and storage permissions are granted up front, so the gallery's camera and album
        // actions run without runtime permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the add button and picks from the album; returns the request code the picker was opened with. */
    private int pickFromAlbum(GalleryViewBase gallery) {
        gallery.findViewById(R.id.btnAddPic).performClick();
        // button2 is the album choice in the photo popup, and the assertion below checks that it
        // started ACTION_PICK.
        TestWindows.find(com.common.R.id.button2).performClick();
        // The shadow records the activity started for a result instead of launching it, so the
        // request code has to be read back here.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick.requestCode;
    }

    /**
     * Polls up to 3000 times at 10 ms each, about 30 seconds, and idles the main looper every
     * round so posted callbacks can add results. If time runs out, the final assertion reports the
     * actual size.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 3000 && list.size() != size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, list.size());
    }

    /**
     * Only the data Uri is set, the way a picker result carries it. A file: Uri points straight at
     * the temporary file.
     */
    private static Intent picked(File file) {
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void aPickedPictureIsUploadedToThePictureHost() throws Exception {
        EditGalleryView gallery = new EditGalleryView(screen);
        screen.setContentView(gallery);
        File picture = folder.newFile("receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 60x40 bitmap compressed to PNG gives the gallery a real, decodable picture to
            // upload.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        int requestCode = pickFromAlbum(gallery);
        // The static lastRequestType must equal this gallery's own request type once its picker is
        // open.
        assertEquals(GalleryViewBase.lastRequestType, gallery.getGalleryRequestType());
        gallery.onActivityResult(requestCode, picked(picture));
        waitFor(gallery.getUploadResultList(), 1);

        UploadFileInfo uploaded = gallery.getUploadResultList().get(0);
        JsonObject kept = server.store().table("Upload").get(0);
        // The gallery keeps exactly the URL the server stored, and the pattern expects a numeric
        // name that keeps the .png extension.
        assertEquals(kept.get("url").getAsString(), uploaded.getUrl());
        assertTrue(uploaded.getUrl(), uploaded.getUrl().matches("Upload/Android/\\d+\\.png"));

        // its preview's delete button takes it off the list again
        LinearLayout items = (LinearLayout) gallery.listView.getChildAt(0);
        // Tapping the first preview opens a popup whose delete action removes the item. With the
        // list now empty, showingEmptyTip becomes true.
        items.getChildAt(0).performClick();
        TestWindows.find(R.id.action_delete).performClick();
        assertEquals(0, gallery.getUploadResultList().size());
        assertTrue(gallery.showingEmptyTip);
    }

    @Test
    public void aPickedVideoIsCheckedThenUploadedThroughTheFileUploader() throws Exception {
        EditVedioGalleryView gallery = new EditVedioGalleryView(screen);
        screen.setContentView(gallery);
        int requestCode = pickFromAlbum(gallery);

        File big = folder.newFile("big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength makes a 31 MB file without writing data. It is large enough to be refused
            // with a dialog before any upload starts.
            file.setLength(31L * 1024 * 1024);
        }
        gallery.onActivityResult(requestCode, picked(big));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refusal text is read from the dialog's confirm_center view, and the dialog is
        // dismissed before the next pick.
        assertEquals("文件上传过大,请联系客服上传", ((TextView) dialog.findViewById(R.id.confirm_center)).getText().toString());
        dialog.dismiss();

        // An empty file passes any size check, so this refusal comes from the .avi extension. The
        // message starts with the format-error text.
        gallery.onActivityResult(requestCode, picked(folder.newFile("clip.avi")));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_center)).getText().toString()
                .startsWith("文件格式不正确"));
        ShadowDialog.getLatestDialog().dismiss();

        File clip = folder.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 4096 zero bytes under an .mp4 name pass both checks, so this clip is uploaded, and
            // the server records a size of 4096.
            out.write(new byte[4096]);
        }
        gallery.onActivityResult(requestCode, picked(clip));
        waitFor(gallery.getUploadResultList(), 1);
        UploadFileInfo uploaded = gallery.getUploadResultList().get(0);
        // The video's URL keeps its original file name under upload/stream, unlike the numbered
        // path a picture gets.
        assertEquals("upload/stream/clip.mp4", uploaded.getUrl());
        assertEquals("clip.mp4", uploaded.getName());
        assertEquals(4096, server.store().table("Upload").get(0).get("size").getAsInt());
    }
}
