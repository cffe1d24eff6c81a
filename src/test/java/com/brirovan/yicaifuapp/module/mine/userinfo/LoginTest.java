/*
 * Covers logging in, registering and the app links that pass through the login screen, run through
 * the AppRunner against the stub server. signIn types a mobile and password and taps the login
 * button, returning whatever screen that tap opens. A login is checked through login(), the user
 * id kept in shared preferences, and through what the server stored: the push mapping, coupons and
 * request counts. The registering tests use mobiles that no other test uses, since the server's
 * store carries over between the tests of this class.
 */
package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.app.Activity;
import android.app.ActivityGroup;
import android.net.Uri;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.mine.AccountScreens;
import com.brirovan.yicaifuapp.module.mine.SignDialogActivity;
import com.brirovan.yicaifuapp.module.transaction.coupons.RegisterCouponDialogActivity;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.module.lib.interactionnativebridge.MagicWindowHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountScreens {

    private Activity signIn(Activity login, String mobile, String password) {
        type(login, R.id.login_name, mobile);
        type(login, R.id.login_password, password);
        // tap settles and follows, so on success the returned screen is whatever the login opened
        // after the server answered, here the sign-in dialog.
        return tap(login, R.id.login_btn);
    }

    @Test
    public void theMeTabsLoginLogsInUploadsThePushIdAndPromptsTheSignIn() {
        ActivityGroup main = (ActivityGroup) runner.start(AppRunner.launcherIntent());
        ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        runner.settle();
        Activity me = main.getLocalActivityManager().getCurrentActivity();
        // userInfo_login is the button on the tab's logged-out panel.
        Activity login = tap(me, R.id.userInfo_login);
        assertTrue(login instanceof LoginActivity);

        Activity shown = signIn(login, "13800138000", "123456");
        assertEquals(1001, login());
        assertTrue(login.isFinishing());
        // the push registration now names the user
        assertFalse(server.store().where("OpenUserMap", "userId", 1001).isEmpty());
        // today's sign-in prompt came up and closed by itself
        assertTrue(shown instanceof SignDialogActivity);
        // The dialog is read from ShadowDialog because it is shown by the sign-in screen, not by
        // the login screen.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_message).getVisibility());
        assertTrue(shown.isFinishing());
        // the login broadcast turned the me tab to the profile
        assertEquals(View.VISIBLE, me.findViewById(R.id.userInfo_scrollView).getVisibility());
        // The logged-out panel is hidden once the login broadcast reaches the tab.
        assertEquals(View.GONE, me.findViewById(R.id.userInfo_no_login).getVisibility());
    }

    @Test
    public void loginChecksTheAccountAndPasswordAndShowsTheStandInsRefusal() {
        Activity login = open(LoginActivity.class);
        // Empty account, a 7-digit mobile, an empty password and a wrong password; only the last
        // one gets past the local checks, which is why exactly one login request reaches the
        // server.
        String[][] cases = {{"", "123456", "账号不能为空"}, {"1380013", "123456", "账号格式不正确"},
                {"13800138000", "", "密码不能为空"}, {"13800138000", "654321", "账号或密码错误"}};
        for (String[] input : cases) {
            signIn(login, input[0], input[1]);
            assertEquals(input[2], toast());
        }
        assertEquals(0, login());
        assertEquals(1, received("/api/User/Login"));
        // Every refusal leaves the login screen open with nothing stored.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeLogsInTheNewUser() {
        Activity login = open(LoginActivity.class);
        View panel = login.findViewById(R.id.regist_layout);
        // The activity-wide lookup reaches the button that shows the register panel, while
        // panel.findViewById at 456 reaches the panel's own submit button with the same id.
        tap(login, R.id.regist_btn);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // the register coupon on offer
        assertEquals("新注册用户即可获得50元微信红包和新手报单返现券",
                ((TextView) panel.findViewById(R.id.prompt_coupon_code)).getText().toString());

        type(panel, R.id.regist_name, "13700137000");
        TextView send = (TextView) panel.findViewById(R.id.send_identifying_code);
        // After the code is sent, the send button is disabled and shows a countdown such as
        // "60s后重试", which the pattern matches.
        tap(send);
        assertEquals("验证码已发送", toast());
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+s后重试"));

        // sentCode reads the server's SecurityCode record for the mobile, i.e. the code the SMS
        // would carry.
        type(panel, R.id.regist_identifying_code, sentCode("13700137000"));
        type(panel, R.id.regist_password, "abc123");
        type(panel, R.id.regist_confirm_password, "abc123");
        // performClick and settle instead of tap, so the screen opened afterwards is taken by the
        // follow at 461 and checked there.
        panel.findViewById(R.id.regist_btn).performClick();
        runner.settle();
        assertEquals("注册成功", toast());
        // the award picture loads from the stand-in, then its dialog opens over the survey (today's
        // sign-in prompt between them closes by itself)
        assertTrue(runner.follow() instanceof RegisterCouponDialogActivity);
        // Backing out of the coupon dialog returns the survey screen beneath it.
        Activity survey = runner.back();

        int id = server.store().find("User", "mobile", "13700137000").get("id").getAsInt();
        assertEquals(id, login());
        // The new user's default name is the mobile's last four digits plus 会员: 13700137000 gives
        // "7000会员".
        assertEquals("7000会员", app.getSharedPreferences("wealth_share", 0).getString("name", ""));
        // Registering gives the new user exactly one coupon.
        assertEquals(1, server.store().where("Coupon", "userId", id).size());
        assertTrue(login.isFinishing());
        assertTrue(survey instanceof WebViewActivity);
        assertTrue(loaded(survey).startsWith("https://h5.finapp.example/account/survey?encryptedContent="));
    }

    @Test
    public void registerChecksEachFieldAndTheCode() {
        Activity login = open(LoginActivity.class);
        View panel = login.findViewById(R.id.regist_layout);
        tap(login, R.id.regist_btn);
        View register = panel.findViewById(R.id.regist_btn);
        // Each case fills the fields that earlier checks need, so the next check is the one that
        // fires; the last case passes every local check and is refused by the server because 1234
        // is not the sent code.
        String[][] cases = {{"", "", "", "", "手机号不能为空"}, {"1370013", "", "", "", "手机号格式不正确"},
                {"13600136000", "", "", "", "验证码不能为空"}, {"13600136000", "1234", "", "", "密码不能为空"},
                {"13600136000", "1234", "abc123", "abc124", "两次密码不一致"},
                {"13600136000", "1234", "abc12", "abc12", "您设置的密码太短，请重新设置"},
                {"13600136000", "1234", "abc123", "abc123", "验证码错误"}};
        for (String[] input : cases) {
            type(panel, R.id.regist_name, input[0]);
            type(panel, R.id.regist_identifying_code, input[1]);
            type(panel, R.id.regist_password, input[2]);
            type(panel, R.id.regist_confirm_password, input[3]);
            tap(register);
            assertEquals(input[4], toast());
        }
        // The agreement box starts ticked (the cases above never hit its check), so this tap
        // unticks it and the next register tap is refused for it.
        tap(panel, R.id.regist_checkbox);
        tap(register);
        assertEquals("请阅读并同意金禾用户协议", toast());

        // a registered mobile gets no code; a new one gets a four-digit code by voice call, once confirmed
        type(panel, R.id.regist_name, "13800138000");
        tap(panel, R.id.send_identifying_code);
        assertEquals("该手机号已注册", toast());
        // A refused mobile does not start the countdown, so the send button stays enabled.
        assertTrue(panel.findViewById(R.id.send_identifying_code).isEnabled());
        type(panel, R.id.regist_name, "13600136000");
        tap(panel, R.id.voice_icon_id);
        // The voice code is asked for only after the dialog's confirm button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_delete));
        assertTrue(sentCode("13600136000").matches("\\d{4}"));
        // None of the refused or partial registrations logged anyone in.
        assertEquals(0, login());
        // the agreement
        Activity agreement = tap(panel, R.id.user_agreement_btn);
        // The agreement opens in a web screen that loads the agreement page's address.
        assertEquals("https://h5.finapp.example/Activity/Agreement", loaded(agreement));
    }

    @Test
    public void linksLogInWithTheLinksValuesThenClaimTheReward() {
        // Links are routed from the launcher's main screen, the way the app receives them.
        Activity main = runner.start(AppRunner.launcherIntent());
        // the register link opens the login screen on its register panel
        MagicWindowHelper.route(main, Uri.parse("yicaifuandroid://app_register"));
        Activity register = runner.follow();
        assertEquals(View.VISIBLE, register.findViewById(R.id.regist_layout).getVisibility());
        runner.back();
        // logged out, a gift link opens the login; the login claims the gift
        MagicWindowHelper.route(main, Uri.parse("yicaifuandroid://app_gift?channel=wx"));
        Activity login = runner.follow();
        // The gift flag is passed as the string "true", not as a boolean extra.
        assertEquals("true", login.getIntent().getStringExtra("mlinkGift"));
        signIn(login, "13900139000", "abc123");
        assertEquals(1002, login());
        // The gift is claimed by one awards request after the login answers.
        assertEquals(1, received("/api/User/GetActivityAwards"));
        assertEquals(1, server.store().where("Coupon", "offerId", 3).size());
        // The store holds exactly one offerId 3 coupon and the toast reports the gift as already
        // claimed.
        assertEquals("您已经领取过该佣金券，请至我的--优惠券中查看", toast());

        // logged in, a coupon link claims at once, and once only
        MagicWindowHelper.route(main, Uri.parse("yicaifuandroid://app_coupons?couponId=2"));
        // Claiming opens no screen, so only a settle is needed for the request to answer.
        runner.settle();
        assertEquals(1002, server.store().find("Coupon", "offerId", 2).get("userId").getAsInt());
        // Routing the same coupon link again is refused with a toast; no second coupon is made.
        MagicWindowHelper.route(main, Uri.parse("yicaifuandroid://app_coupons?couponId=2"));
        runner.settle();
        assertEquals("您已经领取过该优惠券", toast());
        // an H5 link opens its page; a login link tells the user he is in
        MagicWindowHelper.route(main, Uri.parse("yicaifuandroid://app_coupons?channel=H5&url=%2Factivity%2F2017318"));
        // The url parameter is decoded (%2F to /) and loaded on the app's web host.
        Activity page = runner.follow();
        assertTrue(page instanceof BaseJsBridgeWebViewActivity);
        assertEquals("https://h5.finance-app.example/activity/2017318", loaded(page));
        // While logged in, the login link only shows a toast and opens nothing.
        MagicWindowHelper.route(main, Uri.parse("yicaifuandroid://app_login"));
        assertEquals("您已经登录", toast());
    }
}
