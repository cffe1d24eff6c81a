/*
 * Walks user 1001's commission withdrawal from the cash screen to the GetMoney flow. openFlow
 * builds WithdrawCashActivity with amount 12050 in its intent, settles, taps withdraw and opens
 * the GetMoney screen it starts. It keeps the cash screen in a field for later checks. Tests then
 * fill the amount, pick a card, type the password into the boxes' hidden field, and read the
 * server store's Withdrawal and WithdrawalCondition rows to see what the flow changed. Removing
 * the condition's withdrawCode, or clearing UserBankCard, before openFlow sends the flow to its
 * set-password or add-card branch.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.bankcard.AddBankNewActivity;
import com.brirovan.yicaifuapp.module.transaction.getmoney.GetMoney;
import com.dravizo.module.lib.ModuleScreenTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The commission withdrawal (佣金提现) of user 1001, opened as a link opens it, with the balance. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends ModuleScreenTest {

    /**
     * Set only by openFlow, so it is valid only after that call; the first test uses it to hand
     * GetMoney's result back.
     */
    private WithdrawCashActivity cash;

    private GetMoney openFlow() {
        // The balance arrives as a string extra; the cash screen shows it grouped, as 12,050.
        Intent link = new Intent(app, WithdrawCashActivity.class).putExtra("amount", "12050");
        cash = Robolectric.buildActivity(WithdrawCashActivity.class, link).setup().get();
        settle();
        cash.findViewById(R.id.btn_withdraw).performClick();
        return open(GetMoney.class, cash);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String text) {
        // Clicks every TextView in the tree whose text matches, not only the first one found;
        // views of any other kind are passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Types into the password boxes' hidden field. */
    private void typePassword(Activity flow, String password) {
        // The last child of the password boxes is the EditText that takes the digits; settle lets
        // whatever the typed password starts finish.
        ViewGroup boxes = (ViewGroup) flow.findViewById(R.id.checkPassword);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(password);
        settle();
    }

    private void commit(GetMoney flow, String amount) {
        ((EditText) flow.findViewById(R.id.getmoney_count)).setText(amount);
        flow.findViewById(R.id.getmoney_commit_btn).performClick();
        settle();
    }

    private JsonObject condition() {
        return server.store().find("WithdrawalCondition", "userId", 1001);
    }

    @Test
    public void aWithdrawalToThePickedCardIsLoggedAndLowersTheBalance() {
        GetMoney flow = openFlow();
        ListView history = cash.findViewById(R.id.with_cash_history_list);
        // The cash screen's history list holds four rows for this user.
        assertEquals(4, history.getAdapter().getCount());
        assertEquals("12,050", text(cash, R.id.cash_amount));
        assertEquals("招商银行", text(flow, R.id.getmoney_bank_name));

        flow.findViewById(R.id.getmoney_bank_layout).performClick();
        // Picking a card by its label sets the shown tail number; the stored withdrawal later
        // carries that card's id, 402.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中国建设银行（尾号1234）");
        assertEquals("尾号1234", text(flow, R.id.getmoney_bank_number));
        commit(flow, "1000");
        typePassword(flow, "147258");

        assertEquals("您申请的1000元提现已成功,预计将在T+1个工作日前到账", text(flow, R.id.getmoney_ok_text));
        JsonObject withdrawal = server.store().table("Withdrawal").get(0);
        assertEquals(402, withdrawal.get("userBankId").getAsInt());
        // The balance drops by exactly the amount withdrawn: 12050 − 1000 = 11050.
        assertEquals(11050, condition().get("enabledAmount").getAsInt());

        flow.findViewById(R.id.getmoney_ok_btn).performClick();
        assertTrue(flow.isFinishing());
        // The result is handed to the cash screen explicitly, with GetMoney's result code and
        // intent, after which it shows the lowered balance.
        shadowOf(cash).receiveResult(flow.getIntent(), shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        assertEquals("11,050", text(cash, R.id.cash_amount));
    }

    @Test
    public void theFormTakesOnlyAmountsFromTheMinimumToTheBalanceAndAWrongPasswordUsesATry() {
        GetMoney flow = openFlow();
        // The amount field is refused when empty, below the minimum of 100, and at 12051, one
        // above the 12050 balance, in that order.
        commit(flow, "");
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        commit(flow, "50");
        assertEquals("最低取现金额不能小于100", ShadowToast.getTextOfLatestToast());
        commit(flow, "12051");
        // The over-balance message ends with a space, which the expected string keeps.
        assertEquals("金额大于可提现金额 ", ShadowToast.getTextOfLatestToast());
        CompoundButton all = flow.findViewById(R.id.get_all_money);
        assertFalse(all.isChecked());
        // Checking the all-money box fills the field with the whole balance, 12050, as an
        // ungrouped string.
        all.setChecked(true);
        assertEquals("12050", text(flow, R.id.getmoney_count));

        flow.findViewById(R.id.getmoney_commit_btn).performClick();
        settle();
        // A wrong password is counted on the server: allowErrorCount drops to 4, the toast reports
        // four tries left, and the balance stays at 12050.
        typePassword(flow, "111111");
        assertEquals("提现密码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals(4, condition().get("allowErrorCount").getAsInt());
        assertEquals(12050, condition().get("enabledAmount").getAsInt());
    }

    @Test
    public void withoutAWithdrawPasswordOneIsSetWithTheSmsCodeAndTheFormOpens() {
        // Without withdrawCode in the stored condition, openFlow lands on the SMS step instead of
        // the form.
        condition().remove("withdrawCode");
        GetMoney flow = openFlow();
        assertEquals("请输入13800138000收到的短信验证码", text(flow, R.id.mobile_text));
        flow.findViewById(R.id.check_code_next).performClick();
        // Next with an empty code field is refused with a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        flow.findViewById(R.id.send_code_id).performClick();
        settle();
        // The code is read back from the SecurityCode row the send created, looked up by the
        // user's mobile.
        String code = server.store().find("SecurityCode", "mobile", "13800138000").get("code").getAsString();
        ((EditText) flow.findViewById(R.id.input_code_id)).setText(code);
        flow.findViewById(R.id.check_code_next).performClick();
        settle();

        // The password is typed twice; the withdrawCode stored afterwards is the asserted string,
        // not the digits that were typed.
        typePassword(flow, "123456");
        typePassword(flow, "123456");
        assertEquals("e10adc3949ba59abbe56e057f20f883e", condition().get("withdrawCode").getAsString());
        flow.findViewById(R.id.set_getmoney_password_ok_btn).performClick();
        // Confirming the new password starts a fresh GetMoney, which opens on the form with the
        // default card.
        GetMoney again = open(GetMoney.class, flow);
        assertEquals("招商银行", text(again, R.id.getmoney_bank_name));
    }

    @Test
    public void withoutACardTheFlowSendsTheUserToAddOne() {
        // With the user's card table emptied, the flow shows its bind-card screen, and its button
        // finishes the flow and starts the add-card screen.
        server.store().table("UserBankCard").clear();
        GetMoney flow = openFlow();
        flow.findViewById(R.id.bind_bank_card_btn).performClick();
        assertTrue(flow.isFinishing());
        open(AddBankNewActivity.class, flow);
    }
}
