/*
 * Checks the main screen's "me" tab for a logged-in user: its figures, the screen each cell opens,
 * and the authentication path for a user who is not authenticated. meTab starts the launcher
 * intent, clicks the fourth tab and returns the activity that the ActivityGroup hosts for it.
 * Figures are checked as text fragments of runner.screen(), each pairing a view id with its text,
 * or just a quoted text. Users 1001 and 1002 differ only in what loggedIn stores for them.
 */
package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.mine.AccountScreens;
import com.brirovan.yicaifuapp.module.mine.AuthenticationActivity;
import com.brirovan.yicaifuapp.module.mine.ModifyUserInfoActivity;
import com.brirovan.yicaifuapp.module.mine.MyLevelActivity;
import com.brirovan.yicaifuapp.module.mine.message.MyMessageActivity;
import com.brirovan.yicaifuapp.module.mine.message.MyMessageDetailWebActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.MyGoldActivity;
import com.brirovan.yicaifuapp.module.settings.AboutActivity;
import com.brirovan.yicaifuapp.module.settings.SetModifyPassword;
import com.brirovan.yicaifuapp.module.transaction.order.OrderListActivity;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends AccountScreens {

    /** The me tab, opened from the launcher's main screen. */
    private Activity meTab() {
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        runner.settle();
        // The tab's screen is a child activity of the ActivityGroup, so it is fetched from the
        // local activity manager rather than from runner.follow.
        return main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void theMeTabShowsTheUsersProfileOrdersAndServices() {
        loggedIn(1001, "13800138000", true);
        Activity me = meTab();
        String screen = runner.screen();
        // Counts appear with thousands separators, e.g. 5200 coins is shown as 5,200.
        for (String shown : new String[]{"#userName \"张明\"", "\"金币：5,200\"", "\"经验值：12,800\"", "#tv_money \"24,050.00\"",
                "#authentText \"已认证\"", "#kefuNumber \"400-000-0000\""}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // level 3 is the V2 member's icon; the unread messages light the dot
        assertEquals(R.drawable.member_v2, shadowOf(((ImageView) me.findViewById(R.id.userLevel)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, me.findViewById(R.id.message_point).getVisibility());
        // the user's orders in each of the first five statuses (the counts the grid can badge)
        GridView grid = (GridView) me.findViewById(R.id.gridview);
        // The expected counts for grid positions 0 to 4, read from each adapter item's redNum.
        int[] counts = {1, 1, 1, 3, 2};
        for (int position = 0; position < 5; position++) {
            assertEquals(counts[position], ((OrderFragment.OrderStatusItem) grid.getAdapter().getItem(position)).redNum);
        }
    }

    @Test
    public void eachCellOpensItsScreen() {
        loggedIn(1001, "13800138000", true);
        Activity me = meTab();
        // Each pair holds a view id and the screen class it should open; Object[][] lets one row
        // mix an Integer and a Class.
        Object[][] cells = {{R.id.userLevel, MyLevelActivity.class}, {R.id.userinfoBackLayout, ModifyUserInfoActivity.class},
                {R.id.jinbiText, MyGoldActivity.class}, {R.id.imLayout, MyMessageActivity.class},
                {R.id.my_order_layout, OrderListActivity.class}, {R.id.rel_account_balance, BaseJsBridgeWebViewActivity.class},
                {R.id.userinfoSettingLayout, SetModifyPassword.class}, {R.id.userinfoAbout, AboutActivity.class}};
        for (Object[] cell : cells) {
            Activity opened = tap(me, (Integer) cell[0]);
            assertEquals(cell[1], opened.getClass());
            if (opened instanceof MyGoldActivity) {
                // The coins screen receives the balance as the "points" extra (5200) rather than
                // requesting it.
                assertEquals(5200, opened.getIntent().getIntExtra("points", 0));
            } else if (opened instanceof MyMessageActivity) {
                assertEquals("1", ((TextView) opened.findViewById(R.id.message_order_count)).getText().toString());
                assertEquals(MyMessageDetailWebActivity.class, tap(opened, R.id.message_order_layout).getClass());
                // The message branch opened a detail screen on top, so it needs one extra back
                // before the shared back at 337.
                runner.back();
            }
            runner.back();
        }
        GridView grid = (GridView) me.findViewById(R.id.gridview);
        // Clicking grid position 2 opens the orders list with selectPosition 3, one more than the
        // position.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity orders = runner.follow();
        assertEquals(3, orders.getIntent().getIntExtra("selectPosition", 0));
        runner.back();
        // already authenticated: only a word
        tap(me, R.id.userinfoAuthentication);
        assertEquals("您已经是认证会员了", toast());
    }

    @Test
    public void anUnauthenticatedUserIsSentToTheAuthenticationSurvey() {
        loggedIn(1002, "13900139000", false);
        Activity me = meTab();
        assertTrue(runner.screen().contains("#authentText \"未认证\""));
        Activity authentication = tap(me, R.id.userinfoAuthentication);
        assertTrue(authentication instanceof AuthenticationActivity);
        Activity survey = tap(authentication, R.id.upload_btn);
        assertTrue(survey instanceof WebViewActivity);
        // The survey page is loaded with an encryptedContent query built for this user.
        assertTrue(loaded(survey).startsWith("https://h5.moneyapp.example/account/survey?encryptedContent="));
    }
}
