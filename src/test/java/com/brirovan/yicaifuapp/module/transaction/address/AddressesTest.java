/*
 * Exercises the delivery-address screens of user 1001 using ModuleScreenTest's from activity, open
 * and settle. It covers the address list with adding allowed, the create and edit forms the list
 * opens, and one address's detail page. After each commit the test checks the form's toast, the
 * UserAddress rows the server store holds for the user and the list adapter's count. A save or
 * delete must therefore show in all three, and the counts show the list refreshing after each form
 * finishes.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.brirovan.yicaifuapp.R;
import com.dravizo.library.baseconfig.TestWindows;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.module.lib.ModuleScreenTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The delivery addresses of user 1001: the list the contract screen opens, adding, editing, one address's page. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest extends ModuleScreenTest {

    private AddressListActivity openList() {
        AddressListActivity.AddressListActivityInitInfo info = new AddressListActivity.AddressListActivityInitInfo();
        // isCanAdd is set to true so the list opens in its adding mode, whose setting_add button
        // the first test taps.
        info.isCanAdd = true;
        AddressListActivity.start(from, info);
        return open(AddressListActivity.class, from);
    }

    private static ListView rows(Activity list) {
        // The rows sit in the platform list id view inside the setting_list container.
        return list.findViewById(R.id.setting_list).findViewById(android.R.id.list);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private List<JsonObject> addresses() {
        return server.store().where("UserAddress", "userId", 1001);
    }

    private void commit(Activity form) {
        form.findViewById(R.id.order_commit_btn).performClick();
        settle();
    }

    @Test
    public void anAddressAddedFromTheListIsCheckedSavedAndListed() {
        loadAddresses();
        AddressListActivity list = openList();
        // The user starts with two stored addresses.
        assertEquals(2, rows(list).getAdapter().getCount());
        list.findViewById(R.id.setting_add).performClick();
        CreateAddressActivity form = open(CreateAddressActivity.class, list);
        commit(form);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.address_name, "李雷");
        // A ten-digit number fails the phone-format check; the eleven-digit one passes it, and the
        // next refusal is for the missing region.
        type(form, R.id.address_phone, "1381234567");
        commit(form);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.address_phone, "13812345678");
        commit(form);
        assertEquals("地区不能为空", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.address_info).performClick();
        ((WheelCurvedPicker) TestWindows.find(R.id.provincesWheelCircularPicker)).setItemIndex(2);
        TestWindows.find(R.id.btnConfirm).performClick();
        settle();
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.address_info));
        type(form, R.id.address_doorinfo, "文三路90号");
        commit(form);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The new address is the third of the user's rows, after the two already there.
        JsonObject saved = addresses().get(2);
        assertEquals(330106, saved.get("area").getAsInt());
        assertEquals("西湖区", saved.get("areaName").getAsString());
        assertEquals(3, rows(list).getAdapter().getCount());
    }

    @Test
    public void anAddressIsEditedAndDeletedFromTheList() {
        AddressListActivity list = openList();
        // getView builds row 1 afresh to reach its edit button, so the click does not depend on
        // which rows the ListView has laid out.
        rows(list).getAdapter().getView(1, null, rows(list)).findViewById(R.id.setting_item_edit).performClick();
        EditAddressActivity form = open(EditAddressActivity.class, list);
        assertEquals("北京市 北京市 朝阳区", text(form, R.id.address_info));
        type(form, R.id.address_doorinfo, "建国路99号");
        commit(form);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("建国路99号", addresses().get(1).get("address").getAsString());

        rows(list).getAdapter().getView(1, null, rows(list)).findViewById(R.id.setting_item_edit).performClick();
        form = open(EditAddressActivity.class, list);
        // The delete control is the first child of the first child in the title bar's right-hand
        // area.
        ViewGroup item = (ViewGroup) ((ViewGroup) form.findViewById(R.id.layout_right)).getChildAt(0);
        item.getChildAt(0).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).deleteButton.performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // One row remains, both in the store and in the adapter.
        assertEquals(1, addresses().size());
        assertEquals(1, rows(list).getAdapter().getCount());
    }

    @Test
    public void anAddressPageShowsTheAddress() {
        // The first stored row is converted to AddressInfo by Gson, so the page shows exactly the
        // store's fields.
        AddressInfo address = new Gson().fromJson(addresses().get(0), AddressInfo.class);
        AddressDetailActivity.start(from, address);
        AddressDetailActivity page = open(AddressDetailActivity.class, from);
        assertEquals("张明", text(page, R.id.address_name));
        // The page shows only the province and city in the region text, with the street in its own
        // field.
        assertEquals("广东省 深圳市", text(page, R.id.address_info));
        assertEquals("科技园科苑路15号", text(page, R.id.address_doorinfo));
        assertEquals("518057", text(page, R.id.address_postalcode));
    }
}
