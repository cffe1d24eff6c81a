/*
 * Checks how MagicWindowHelper routes links. After registerRoutes on a plain activity, route
 * parses a link, and the test reads the intent it started, if any. Registered keys open their
 * screens with the link's query values as string extras. An unknown key on the app's scheme falls
 * back to the main screen, and another scheme starts nothing.
 */
package com.dravizo.module.lib.interactionnativebridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MagicWindowHelperTest {

    /**
     * Returns null when route started nothing, which the https case relies on.
     */
    private Intent follow(Activity activity, String link) {
        MagicWindowHelper.route(activity, Uri.parse(link));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRegisteredLinkOpensItsScreenWithTheLinkValuesAsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagicWindowHelper.registerRoutes(activity);

        // The title is percent-encoded in the link and must arrive decoded as an extra.
        Intent detail = follow(activity, "yicaifuandroid://app_product_detail?productId=12&title=%E7%A8%B3%E5%81%A5");
        assertEquals("com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity", detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("productId"));
        assertEquals("稳健", detail.getStringExtra("title"));
        // The flags must be exactly NEW_TASK and CLEAR_TOP, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, detail.getFlags());

        Intent register = follow(activity, "yicaifuandroid://app_register?inviter=88");
        assertEquals("com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity", register.getComponent().getClassName());
        // Besides the inviter string, the register link puts an int extra code of 3 on the login
        // intent.
        assertEquals(3, register.getIntExtra("code", 0));
        assertEquals("88", register.getStringExtra("inviter"));

        // an unregistered key opens the main screen, and only for the app's own scheme
        assertEquals("com.brirovan.yicaifuapp.module.home.MainActivity",
                follow(activity, "yicaifuandroid://somewhere?x=1").getComponent().getClassName());
        assertNull(follow(activity, "https://somewhere.example/"));
    }
}
