/*
 * Checks the three ways PermissionRequest.request answers its callback, from a minimal
 * BaseActivity host. An already granted permission is answered true at once. Otherwise a rationale
 * dialog comes first; its positive button makes the system request with code 124, and a grant for
 * that code answers true. A denial or a cancelled rationale leads to a settings dialog, whose
 * buttons answer false; the positive one also opens the app's details settings.
 */
package com.common.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.common.commonbase.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    /**
     * Empty hooks let the activity go through setup without a layout or data.
     */
    public static class Host extends BaseActivity {
        @Override protected void initview() { }
        @Override protected void setListeners() { }
        @Override protected void initdata() { }
    }

    private static final String[] PERMS = {Manifest.permission.CAMERA};
    private Host host;
    /**
     * Null means the callback has not answered yet, which the tests tell apart from false.
     */
    private Boolean answer;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private void request() {
        // Reset so each request's answer is judged on its own.
        answer = null;
        PermissionRequest.request(host, PERMS, new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(boolean allow) {
                answer = allow;
            }
        });
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets the work the click posts to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGrantedPermissionIsAnsweredAtOnce() {
        // Granted before the request, so no dialog is needed and the answer comes back
        // synchronously.
        shadowOf(host.getApplication()).grantPermissions(PERMS);
        request();
        assertEquals(Boolean.TRUE, answer);
    }

    @Test
    public void theRationaleLeadsToTheSystemRequestWhoseGrantIsAnswered() {
        request();
        click(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(124, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);
        // Confirming the rationale only asks; nothing is answered until the result comes back.
        assertNull(answer);

        // The result must carry code 124 to reach this request's callback.
        host.onRequestPermissionsResult(124, PERMS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Boolean.TRUE, answer);
    }

    @Test
    public void aDenialOrACancelledRationaleShowsTheSettingsDialogWhoseButtonsAnswerNo() {
        request();
        click(AlertDialog.BUTTON_POSITIVE);
        host.onRequestPermissionsResult(124, PERMS, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial does not answer by itself; it shows the settings dialog first.
        assertNull(answer);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Boolean.FALSE, answer);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // A second round on the same host checks the cancel path: negative on the rationale, then
        // negative on the settings dialog.
        request();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(answer);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Boolean.FALSE, answer);
    }
}
