/*
 * Drives the profile-editing screen for a logged-in user through the AppRunner and checks each
 * edit on the screen and in the stub server's User record. profile() stores user 1001's login and
 * then starts the screen. Rows are found by their child position in the content layout, and a
 * row's shown value is its second child. An edit opens an editor by tapping a row, types into its
 * text field and taps the title bar's right item; runner.back then returns to the profile so the
 * refreshed row can be read. The portrait test writes a real PNG, hands it back as the gallery's
 * result, waits for the crop screen and expects the upload when the profile is left.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.ItemWithRightIcon;
import com.brirovan.yicaifuapp.common.view.PhotoUploadView;
import com.brirovan.yicaifuapp.module.crop.CropActivity;
import com.common.view.TitleVIew;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountScreens {

    /**
     * The login is written before the start because the screen is built from what is stored when
     * it starts.
     */
    private Activity profile() {
        loggedIn(1001, "13800138000", true);
        return runner.start(new Intent(app, ModifyUserInfoActivity.class).putExtra("realname", "张明"));
    }

    /** The profile's row of the position (name, sex, address, company, ID card, e-mail, QQ). */
    private static ItemWithRightIcon row(Activity profile, int position) {
        // Positions follow the layout's child order: 0 is the name, 1 the sex, 4 the ID card and 5
        // the e-mail, so reordering rows in the layout shifts every position used below.
        return (ItemWithRightIcon) ((ViewGroup) profile.findViewById(R.id.userinfo_content_layout)).getChildAt(position);
    }

    private static String shown(Activity profile, int position) {
        // Assumes child 1 of each row is its value TextView; a different row layout makes this
        // cast fail.
        return ((TextView) row(profile, position).getChildAt(1)).getText().toString();
    }

    /** Types into the field editor and taps 保存. */
    private void save(Activity editor, String text) {
        type(editor, R.id.edit_msg, text);
        // tapTitleItem goes through tap, so the server's answer is settled and its toast is in
        // place before the caller reads toast().
        tapTitleItem(editor);
    }

    private JsonObject user() {
        // Reads the server's stored record directly, so asserts check what was saved rather than
        // what the screen shows.
        return server.store().find("User", "id", 1001);
    }

    @Test
    public void eachFieldIsCheckedSavedAndShown() {
        Activity profile = profile();
        assertEquals("zhangming@example.com", shown(profile, 5));

        Activity editor = tap(row(profile, 5));
        assertEquals("zhangming@example.com", ((TextView) editor.findViewById(R.id.edit_msg)).getText().toString());
        // An address with nothing after the @ is refused with a toast and not saved; the following
        // save with a full address succeeds.
        save(editor, "zhangming@");
        assertEquals("邮箱地址格式不正确", toast());
        save(editor, "ming@example.com");
        assertEquals("保存成功", toast());
        runner.back();
        assertEquals("ming@example.com", shown(profile, 5));
        assertEquals("ming@example.com", user().get("email").getAsString());

        editor = tap(row(profile, 4));
        // A 14-digit number is refused as an ID card, so after cancelling, the row keeps the
        // 18-digit value it started with.
        save(editor, "44030519880101");
        assertEquals("身份证号码格式不正确", toast());
        // 取消 leaves the row as it was
        ((TitleVIew) editor.findViewById(R.id.base_new_titleview)).getLay_left().performClick();
        runner.back();
        assertEquals("440305198801012316", shown(profile, 4));

        editor = tap(row(profile, 0));
        save(editor, "张明远");
        runner.back();
        assertEquals("张明远", shown(profile, 0));
        // A saved name is also written locally under the "name" key of the wealth_share
        // preferences.
        assertEquals("张明远", app.getSharedPreferences("wealth_share", 0).getString("name", ""));

        Activity sex = tap(row(profile, 1));
        // Choosing 女 and leaving by onBackPressed saves the choice; the settle lets that save
        // finish before runner.back returns to the profile, and the store then holds sex 0.
        tap(sex, R.id.female_layout);
        sex.onBackPressed();
        runner.settle();
        runner.back();
        assertEquals("女", shown(profile, 1));
        assertEquals(0, user().get("sex").getAsInt());
    }

    @Test
    public void aNewPortraitIsPickedCroppedUploadedAndSaved() throws Exception {
        Activity profile = profile();
        File picture = new File(app.getCacheDir(), "portrait.png");
        // A 200 by 200 PNG on disk gives the crop screen a real picture to decode.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the photo popup's 相册: the gallery (another app) hands back the picked picture
        profile.findViewById(R.id.modify_userinfo_portrait).performClick();
        // The popup is read from the application's shadow because it is a PopupWindow, not an
        // activity; its button2 is the gallery entry.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Only after this follow is the gallery's result handed to the profile, whose handling
        // starts the crop screen that the next follow returns.
        runner.follow();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity crop = runner.follow();
        assertTrue(crop instanceof CropActivity);
        crop.findViewById(R.id.id_action_clip).performClick();
        // Clipping finishes off the main thread, so this polls up to 1500 times with 20 ms sleeps
        // (30 s at most), settling each round so the crop's posted work runs; the loop also stops
        // as soon as the crop screen is finishing.
        for (int i = 0; i < 1500 && !crop.isFinishing(); i++) {
            Thread.sleep(20);
            runner.settle();
        }
        runner.back();
        // leaving the profile uploads the portrait and saves it
        ((TitleVIew) profile.findViewById(R.id.base_new_titleview)).getLay_left().performClick();
        runner.settle();
        assertEquals("保存成功", toast());
        assertTrue(profile.isFinishing());
        // Taking the first Upload row holds only while no other test in this class uploads, since
        // the store carries over between tests.
        String photo = server.store().table("Upload").get(0).get("url").getAsString();
        assertEquals(photo, user().get("photo").getAsString());
        // the picture host serves it back: the profile shows it, round
        Activity again = profile();
        // Reopening reads the saved photo address; the portrait then shows as a
        // RoundedBitmapDrawable.
        assertTrue(((PhotoUploadView) again.findViewById(R.id.modify_userinfo_portrait)).getImageView().getDrawable()
                instanceof RoundedBitmapDrawable);
    }
}
