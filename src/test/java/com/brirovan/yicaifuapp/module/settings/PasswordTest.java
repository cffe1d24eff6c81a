/*
 * Robolectric tests for the two-step ChangePassword screen, using the open, tap, type, toast and
 * login helpers inherited from AccountScreens. verify fills the first step: the mobile, a code
 * request, and the code read back with sentCode. newPassword fills the second step. Both steps end
 * on the same commit_btn id. The tests reach the screen from the login screen or from settings and
 * check the outcome: the login state, the toast, and the values the server stores.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.app.Activity;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.mine.AccountScreens;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountScreens {

    /** The first step: the mobile and the code sent to it, then 下一步. */
    private void verify(Activity change, String mobile) {
        // The code is typed only after the send tap, because sentCode reads the code sent for that
        // mobile.
        type(change, R.id.verification_mobile, mobile);
        tap(change, R.id.sendidentifying_code);
        type(change, R.id.identifying_code, sentCode(mobile));
        tap(change, R.id.commit_btn);
    }

    private void newPassword(Activity change, String password, String again) {
        type(change, R.id.new_password, password);
        type(change, R.id.new_password_again, again);
        tap(change, R.id.commit_btn);
    }

    @Test
    public void aForgottenPasswordIsResetFromTheLoginScreen() {
        Activity login = open(LoginActivity.class);
        // The retrieve button on the login screen opens the change screen.
        Activity change = tap(login, R.id.retrieve_btn);
        assertTrue(change instanceof ChangePassword);
        verify(change, "13900139000");
        newPassword(change, "xyz789", "xyz789");
        assertEquals("修改成功", toast());
        assertTrue(change.isFinishing());

        // Going back returns to the login screen, where the new password must now log in user
        // 1002.
        runner.back();
        type(login, R.id.login_name, "13900139000");
        type(login, R.id.login_password, "xyz789");
        tap(login, R.id.login_btn);
        assertEquals(1002, login());
    }

    @Test
    public void theLoginPasswordFromSettingsLogsOutAndOpensTheLogin() {
        // Changing the login password starts from a logged-in, authorised user 1001.
        loggedIn(1001, "13800138000", true);
        Activity settings = open(SetModifyPassword.class);
        Activity change = tap(settings, R.id.modify_login_password);
        verify(change, "13800138000");
        newPassword(change, "secret1", "secret1");
        assertEquals("修改成功", toast());
        // After the change, the login screen is in front and login() reads 0, so the user was
        // logged out.
        assertTrue(runner.front() instanceof LoginActivity);
        assertTrue(change.isFinishing());
        assertEquals(0, login());
        // the stand-in keeps the new password's MD5
        assertEquals("e5e86212b9af265ceaa0d65f329d0f32", server.store().find("User", "id", 1001).get("password").getAsString());
    }

    @Test
    public void theWithdrawPasswordIsSixDigits() {
        loggedIn(1001, "13800138000", true);
        Activity settings = open(SetModifyPassword.class);
        // The withdraw password uses the same screen and steps as the login password.
        Activity change = tap(settings, R.id.modify_commission_password);
        verify(change, "13800138000");
        // Five digits are rejected with a toast and the screen stays open, so a second try can
        // follow.
        newPassword(change, "12345", "12345");
        assertEquals("您设置的密码太短，请重新设置", toast());
        newPassword(change, "246810", "246810");
        assertEquals("修改成功", toast());
        assertTrue(change.isFinishing());
        // Unlike the login password, this change keeps user 1001 logged in.
        assertEquals(1001, login());
        // The new withdraw code is stored as a hash string on the user's withdrawal record.
        assertEquals("b6af3f19458ec8e6faff8ee1e0440ecb", server.store().find("WithdrawalCondition", "userId", 1001).get("withdrawCode").getAsString());
    }

    @Test
    public void theStepsCheckTheMobileTheCodeAndTheRepeat() {
        Activity change = tap(open(LoginActivity.class), R.id.retrieve_btn);
        // Each send attempt pairs a mobile with the toast expected: empty, badly formed (six
        // digits), and not registered.
        String[][] sends = {{"", "手机号码不能为空"}, {"139001", "手机号码格式不正确"}, {"13500135000", "该手机号未注册"}};
        for (String[] send : sends) {
            type(change, R.id.verification_mobile, send[0]);
            tap(change, R.id.sendidentifying_code);
            assertEquals(send[1], toast());
        }
        // Committing without a mobile, then without a code, each gives its own toast.
        type(change, R.id.verification_mobile, "");
        tap(change, R.id.commit_btn);
        assertEquals("请输入手机号", toast());
        type(change, R.id.verification_mobile, "13900139000");
        tap(change, R.id.commit_btn);
        assertEquals("请输入验证码", toast());
        tap(change, R.id.sendidentifying_code);
        // Picks a code that cannot be the sent one: if "000000" was sent, "111111" is typed, and
        // otherwise "000000".
        type(change, R.id.identifying_code, "000000".equals(sentCode("13900139000")) ? "111111" : "000000");
        tap(change, R.id.commit_btn);
        assertEquals("验证码错误", toast());
        type(change, R.id.identifying_code, sentCode("13900139000"));
        tap(change, R.id.commit_btn);
        // Passwords that differ, then one of five characters, are each refused, and the screen
        // stays open.
        newPassword(change, "abc123", "abc124");
        assertEquals("两次输入密码不一致", toast());
        newPassword(change, "abc12", "abc12");
        assertEquals("您设置的密码太短，请重新设置", toast());
        assertFalse(change.isFinishing());
    }
}
