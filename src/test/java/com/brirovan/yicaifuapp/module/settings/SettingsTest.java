/*
 * Robolectric tests for the settings and about screens, using the helpers inherited from
 * AccountScreens. The first test logs user 1001 in and writes a file into Glide's photo cache. It
 * reaches settings from the fourth tab of the launcher to check the cache size label, clearing,
 * and logout with its confirm dialog. The second opens AboutActivity directly and follows each of
 * its entries, returning with runner.back() between pages.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.mine.AccountScreens;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountScreens {

    /**
     * Reads a TextView's text by id on the given screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowAndClearTheCacheThenLogOutAfterTheConfirm() throws Exception {
        loggedIn(1001, "13800138000", true);
        // 1024 * 1024 + 512 * 1024 = 1,572,864 bytes, which is 1.5 MB, so the settings screen must
        // show "1.50M".
        try (FileOutputStream picture = new FileOutputStream(new File(Glide.getPhotoCacheDir(app), "cached.0"))) {
            picture.write(new byte[1024 * 1024 + 512 * 1024]);
        }
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        runner.settle();
        // The current activity after the tab click is the me tab, from which settings is opened.
        Activity me = main.getLocalActivityManager().getCurrentActivity();
        Activity settings = tap(me, R.id.userinfoSettingLayout);
        assertEquals("1.50M", text(settings, R.id.cache_data_textView));
        tap(settings, R.id.clear_cache);
        assertEquals("缓存清除成功", toast());
        // After clearing, the size label is empty.
        assertEquals("", text(settings, R.id.cache_data_textView));

        tap(settings, R.id.exit_login_btn);
        // The logout asks for a confirm, and the dialog's pop_delete view confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_delete));
        assertTrue(settings.isFinishing());
        assertEquals(0, login());
        // the logout broadcast turned the me tab back to its login prompt
        runner.back();
        assertEquals(View.VISIBLE, me.findViewById(R.id.userInfo_no_login).getVisibility());

        // logged out, the same button logs in
        settings = tap(me, R.id.userinfoSettingLayout);
        Button button = (Button) settings.findViewById(R.id.exit_login_btn);
        assertEquals("登录", button.getText().toString());
        // Once logged out, the same button reads 登录 and starts the login screen.
        assertTrue(tap(button) instanceof LoginActivity);
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensItsPages() {
        Activity about = open(AboutActivity.class);
        assertEquals("V1.0.0", text(about, R.id.about_version));

        tap(about, R.id.new_version_layout);
        // The update check reports that the version is current.
        assertEquals("已是最新版本", toast());

        tap(about, R.id.recommend_to_friend_layout);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        panel.dismiss();

        Activity feedback = tap(about, R.id.help_and_feedback_layout);
        assertTrue(feedback instanceof FeedbackActivity);
        assertEquals("https://h5.appserver.example/Activity/HfbList", loaded(feedback));
        // The title bar item on the feedback list opens the feedback form.
        Activity form = tapTitleItem(feedback);
        assertEquals("意见反馈", text(form, R.id.center_view));
        // The form's address carries an encryptedContent query, so only its start is compared.
        assertTrue(loaded(form).startsWith("https://h5.appserver.example/Activity/Feedback?encryptedContent="));
        runner.back();
        // Two backs close the form and the feedback list, leaving the about screen in front.
        runner.back();

        Activity agreement = tap(about, R.id.license_agreement_layout);
        assertTrue(agreement instanceof WebViewActivity);
        assertEquals("https://h5.appserver.example/Activity/Agreement", loaded(agreement));
        runner.back();
        about.findViewById(R.id.service_phone_number).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        // The service number opens the dialer with a tel: URI rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
