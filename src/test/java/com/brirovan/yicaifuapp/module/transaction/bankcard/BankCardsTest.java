/*
 * Exercises the commission bank card screens for user 1001 under Robolectric, using the app,
 * server and helpers that ModuleScreenTest provides. Each test first opens the card list through
 * openList, then goes through the add form that fillIn completes, the form's own field checks, or
 * one card's detail page and its delete confirmation. Assertions check the toasts and screens and
 * also the UserBankCard records that cards() reads back from the server's store, so the list's row
 * count and the stored records are expected to agree after each settle().
 */
package com.brirovan.yicaifuapp.module.transaction.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.brirovan.yicaifuapp.R;
import com.dravizo.library.baseconfig.TestWindows;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.module.lib.ModuleScreenTest;
import com.dravizo.module.lib.bankcard.BankSearchActivity;
import com.dravizo.module.lib.bankcard.SelectBankCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The commission bank cards of user 1001: the list (我的银行卡, opened as a link), adding, a card's page. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest extends ModuleScreenTest {

    /**
     * Builds the list through its full lifecycle from a plain intent, then calls settle() before
     * returning; every test reads the adapter count right after, so the rows must already be
     * loaded.
     */
    private BankCardListActivity openList() {
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class,
                new Intent(app, BankCardListActivity.class)).setup().get();
        settle();
        return list;
    }

    /**
     * The rows sit in a standard android.R.id.list ListView nested inside the setting_list view,
     * so both lookups are needed.
     */
    private static ListView rows(BankCardListActivity list) {
        return list.findViewById(R.id.setting_list).findViewById(android.R.id.list);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the saved UserBankCard records straight from the server's store, so assertions see
     * what was stored rather than what a screen shows; the first test expects a newly added card
     * at the end.
     */
    private List<JsonObject> cards() {
        return server.store().where("UserBankCard", "userId", 1001);
    }

    /** Fills the form as a user does: card number, bank, region, branch, holder, the SMS code. */
    private void fillIn(AddBankNewActivity form) {
        loadAddresses();
        ((EditText) form.findViewById(R.id.bank_number_editText)).setText("6222021234567890");
        // The bank field opens SelectBankCardActivity, and its first bank row is chosen.
        form.findViewById(R.id.bank_name_editText).performClick();
        tapRow((ListView) open(SelectBankCardActivity.class, form).findViewById(R.id.bankcard_list)
                .findViewById(android.R.id.list), 0);
        // The region picker is a window rather than an activity, so its wheels are found through
        // TestWindows; province index 3 and city index 0 give the region the first test checks.
        form.findViewById(R.id.bank_address_textView).performClick();
        ((WheelCurvedPicker) TestWindows.find(R.id.provincesWheelCircularPicker)).setItemIndex(3);
        ((WheelCurvedPicker) TestWindows.find(R.id.cityWheelCircularPicker)).setItemIndex(0);
        TestWindows.find(R.id.btnConfirm).performClick();
        form.findViewById(R.id.bank_sub_name_textView).performClick();
        ListView branches = open(BankSearchActivity.class, form).findViewById(R.id.bankSearchListview)
                .findViewById(android.R.id.list);
        // The branch list carries header views, so position headers + 1 is the second real branch
        // row, the one whose name the first test expects.
        tapRow(branches, branches.getHeaderViewsCount() + 1);
        ((EditText) form.findViewById(R.id.bank_user_name_editText)).setText("张明");
        // Requesting the code makes the server store a SecurityCode of smsType 9; after settle()
        // that code is copied into the field so the save passes the server's check.
        form.findViewById(R.id.send_identifying_code).performClick();
        settle();
        ((EditText) form.findViewById(R.id.regist_identifying_code))
                .setText(server.store().find("SecurityCode", "smsType", "9").get("code").getAsString());
    }

    @Test
    public void aCardAddedFromTheListIsSavedAsTheDefaultAndListed() {
        BankCardListActivity list = openList();
        // The user starts with two stored cards.
        assertEquals(2, rows(list).getAdapter().getCount());
        list.findViewById(R.id.setting_add).performClick();
        AddBankNewActivity form = open(AddBankNewActivity.class, list);
        fillIn(form);
        ((CompoundButton) form.findViewById(R.id.is_default)).setChecked(true);
        // The default box is checked before saving, so the new card takes over the default.
        form.findViewById(R.id.btnSave).performClick();
        settle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Index 2 is the new card, after the two present at the start.
        JsonObject card = cards().get(2);
        assertEquals("中国工商银行广州越秀支行", card.get("subbranch").getAsString());
        assertEquals("广东省广州市", card.get("provinceName").getAsString() + card.get("cityName").getAsString());
        assertTrue(card.get("isDefault").getAsBoolean());
        // The previous default, the first stored card, loses its flag when the new one becomes
        // default.
        assertFalse(cards().get(0).get("isDefault").getAsBoolean());
        // The list, still open behind the finished form, reloads to show three rows.
        assertEquals(3, rows(list).getAdapter().getCount());
    }

    @Test
    public void theFormNamesTheFirstMissingFieldAndTheServerTheWrongCode() {
        BankCardListActivity list = openList();
        list.findViewById(R.id.setting_add).performClick();
        AddBankNewActivity form = open(AddBankNewActivity.class, list);
        // Opening the bank picker before a card number is entered is refused with the card-number
        // prompt.
        form.findViewById(R.id.bank_name_editText).performClick();
        assertEquals("请完整填写银行卡号", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btnSave).performClick();
        // With nothing filled in, save names the bank first, so the bank name is checked before
        // the card number.
        assertEquals("银行名称不能为空", ShadowToast.getTextOfLatestToast());
        // The whole form is filled and then only the number is cleared, so the message can name
        // only that field.
        fillIn(form);
        ((EditText) form.findViewById(R.id.bank_number_editText)).setText("");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.bank_number_editText)).setText("6222021234567890");
        ((EditText) form.findViewById(R.id.regist_identifying_code)).setText("12345");
        // A well-formed but wrong code gets past the form and is rejected by the server, and no
        // card is stored, so the count stays at 2.
        form.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cards().size());
    }

    @Test
    public void aCardsPageShowsItAndDeletesItOnceConfirmed() {
        BankCardListActivity list = openList();
        // Row 1 is the second stored card; tapping it opens its page.
        tapRow(rows(list), 1);
        BankCardDetailActivity page = open(BankCardDetailActivity.class, list);
        assertEquals("中国建设银行", text(page, R.id.bank_name_textView));
        assertEquals("广东省 深圳市", text(page, R.id.bank_address_textView));
        // The card number is shown in groups of four digits.
        assertEquals("6217 0028 7000 1234", text(page, R.id.bank_number_editText));

        // Delete only asks first; the card goes away once the ConfirmDialog's delete button is
        // pressed.
        clickDelete(page);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).deleteButton.performClick();
        settle();
        assertTrue(page.isFinishing());
        assertEquals(1, cards().size());
        // The card left is the first one, id 401, and the list reloads to one row.
        assertEquals(401, cards().get(0).get("id").getAsInt());
        assertEquals(1, rows(list).getAdapter().getCount());
    }

    /**
     * Takes the first entry of the title bar's right layout and checks its label before clicking,
     * so if those entries are reordered the test fails here instead of pressing the wrong one.
     */
    private static void clickDelete(BankCardDetailActivity page) {
        ViewGroup item = (ViewGroup) ((ViewGroup) page.findViewById(R.id.layout_right)).getChildAt(0);
        assertEquals("删除", ((TextView) item.getChildAt(0)).getText().toString());
        item.getChildAt(0).performClick();
    }
}
