/*
 * Tests the module's customer screens against the stub server of ModuleScreenTest: the customer
 * list in pick and edit modes, adding a customer, and the detail screen's load, edit and submit.
 * Input goes straight into the right-side field of each form row through type. Results are read
 * from toasts, from the server's recorded requests and from its store rows, so each test checks
 * both what the screen shows and what was saved. On the detail screen, the title item is tapped
 * once to enter edit mode and again to submit, and each validation toast appears before any
 * request is made.
 */
package com.dravizo.module.lib.mycustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.view.TitleVIew;
import com.dravizo.library.baseconfig.bean.ListItemInfo;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;
import com.dravizo.library.baseconfig.module.editlist.EditListActivity;
import com.dravizo.library.baseconfig.module.web.H5RouteActivity;
import com.dravizo.module.lib.ModuleScreenTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest extends ModuleScreenTest {

    private static ListView listOf(EditListActivity screen) {
        return (ListView) screen.findViewById(android.R.id.list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only customer rows count, and header or other adapter items are left out.
            if (item instanceof ListItemInfo.DataBean.ListBean) {
                names.add(((ListItemInfo.DataBean.ListBean) item).getName());
            }
        }
        return names;
    }

    private static String right(Activity screen, int row) {
        // Each form row shows its value in the library's shared text_view_right view.
        return ((TextView) screen.findViewById(row).findViewById(com.dravizo.library.baseconfig.R.id.text_view_right)).getText().toString();
    }

    /**
     * The cast holds only for editable rows, whose right-side view is an EditText.
     */
    private static void type(Activity screen, int row, String text) {
        ((EditText) screen.findViewById(row).findViewById(com.dravizo.library.baseconfig.R.id.text_view_right)).setText(text);
    }

    /** An item of the title bar's right side (add, edit, submit). */
    static TextView titleItem(Activity screen, int index) {
        // index picks a child of the title's right side. Each child wraps its text as its own
        // child 0.
        TitleVIew title = (TitleVIew) screen.findViewById(com.dravizo.library.baseconfig.R.id.base_new_titleview);
        return (TextView) ((ViewGroup) title.getLay_right().getChildAt(index)).getChildAt(0);
    }

    @Test
    public void pickingACustomerFromTheListHandsItBack() {
        // as the order form asks for a person: pick mode, individuals only
        EditListActivity.start(from, "我的客户", 0, 1, true, false, 0);
        // Opened from the start call above in pick mode, the list shows ten individuals.
        EditListActivity screen = open(EditListActivity.class, from);
        ListView list = listOf(screen);
        assertEquals(Arrays.asList("张伟", "李娜", "王芳", "刘洋", "陈静", "杨磊", "赵敏", "黄强", "周杰", "吴琳"), names(list));

        // Header rows are skipped, so +1 taps the second customer, 李娜. The pick is posted and the
        // screen finishes.
        tapRow(list, list.getHeaderViewsCount() + 1);
        // posted collects what the screen posted, and its last entry is the pick.
        ListItemInfo.DataBean.ListBean picked = (ListItemInfo.DataBean.ListBean) posted.get(posted.size() - 1);
        assertEquals("李娜", picked.getName());
        assertEquals(2, picked.getId());
        assertEquals("个人", picked.getTypeName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theListPagesAndDeletesTheSelectedCustomers() {
        EditListActivity.start(from, "我的客户", 0, 2, false, true, -1);
        EditListActivity screen = open(EditListActivity.class, from);
        ListView list = listOf(screen);
        // The first load shows ten customers.
        assertEquals(10, names(list).size());
        // the last row comes into sight: the next page
        ((com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView) list.getParent().getParent())
                .onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        ((com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView) list.getParent().getParent())
                .onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Scrolling to the last row and then going idle makes the auto-load view fetch more. After
        // settle, index 11 of the names is the institution 深圳前海资本管理有限公司.
        settle();
        assertEquals(Arrays.asList("深圳前海资本管理有限公司"), names(list).subList(11, 12));

        // the title's items: add, edit
        titleItem(screen, 1).performClick();
        tapRow(list, list.getHeaderViewsCount() + 3);
        tapRow(list, list.getHeaderViewsCount() + 8);
        screen.findViewById(com.dravizo.library.baseconfig.R.id.delete_item).performClick();
        // The delete request names the marked rows' ids joined by a comma, here 4,9.
        settle();
        assertEquals("4,9", server.router().requests().get(server.router().requests().size() - 1).string("id", ""));
        // The list still shows ten names after the deletion, and 王芳 and 黄强 are not among them.
        assertEquals(10, names(list).size());
        assertTrue(!names(list).contains("王芳") && !names(list).contains("黄强"));
        // The store has no row with id 4 any more, so the deletion reached the server's data.
        assertTrue(server.store().where("UserCustomer", "id", 4).isEmpty());
        // the list posts its deletion, and the screen leaves edit mode on it
        assertEquals("编辑", titleItem(screen, 1).getText().toString());
    }

    @Test
    public void addingACustomerChecksTheNameAndNumberThenSavesIt() {
        AddCustomActivity.start(from);
        AddCustomActivity screen = open(AddCustomActivity.class, from);
        // The request count before any tap. It must not grow while validation fails.
        int requests = server.router().requests().size();

        // The empty name is checked first.
        screen.findViewById(R.id.add_custom).performClick();
        assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.custom_name, "钱多多");
        // A 14-digit number fails the ID card format check.
        type(screen, R.id.custom_cardid, "44010619900101");
        screen.findViewById(R.id.add_custom).performClick();
        assertEquals("身份证格式不符合", ShadowToast.getTextOfLatestToast());

        // an institution: its licence is checked instead, with its own pictures
        screen.findViewById(R.id.custom_type).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the type dialog is 机构, and the number row is then checked as a business
        // licence.
        shadowOf(types).clickOnItem(1);
        settle();
        assertEquals("机构", right(screen, R.id.custom_type));
        type(screen, R.id.custom_name, "广州新客投资有限公司");
        // 91440101-bad fails the licence check, while 91440101MA5AAAAA1X, with 18 characters,
        // passes below.
        type(screen, R.id.custom_cardid, "91440101-bad");
        screen.findViewById(R.id.add_custom).performClick();
        assertEquals("营业执照编码格式不符合", ShadowToast.getTextOfLatestToast());
        // None of the three failed attempts sent a request.
        assertEquals(requests, server.router().requests().size());

        type(screen, R.id.custom_cardid, "91440101MA5AAAAA1X");
        // The licence picture goes straight into the gallery, and the stored row keeps it under
        // idCardImg.
        UploadFileInfo licence = new UploadFileInfo();
        licence.setUrl("Upload/customer/new_licence.jpg");
        ((EditGalleryView) screen.findViewById(R.id.businessLicenseGallery)).setData(Collections.singletonList(licence));
        screen.findViewById(R.id.add_custom).performClick();
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JsonObject saved = server.store().find("UserCustomer", "name", "广州新客投资有限公司");
        assertEquals("机构", saved.get("typeName").getAsString());
        assertEquals("91440101MA5AAAAA1X", saved.get("idCard").getAsString());
        assertEquals("Upload/customer/new_licence.jpg", saved.getAsJsonArray("idCardImg").get(0).getAsJsonObject().get("url").getAsString());
    }

    private CustomDetailActivity openDetail(int id) {
        // The detail screen takes the customer id through this init info object.
        CustomDetailActivity.CustomDetailActivityInitInfo info = new CustomDetailActivity.CustomDetailActivityInitInfo();
        info.id = id;
        CustomDetailActivity.start(from, info);
        return open(CustomDetailActivity.class, from);
    }

    @Test
    public void aCustomerLoadsAndIsEditedAndSubmitted() {
        CustomDetailActivity screen = openDetail(1);
        assertEquals("张伟", right(screen, R.id.custom_name));
        assertEquals("个人", right(screen, R.id.custom_type));
        // The amount shows as 300万 and the birthday as 1985-03-12 for stored customer 1.
        assertEquals("300万", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("1985-03-12", ((TextView) screen.findViewById(R.id.birthday_text)).getText().toString());

        // The same title item reads 修改, turns to 提交 once tapped, and submits on the next tap.
        TextView edit = CustomersTest.titleItem(screen, 0);
        assertEquals("修改", edit.getText().toString());
        edit.performClick();
        settle();
        assertEquals("提交", edit.getText().toString());
        // the stored pictures in the galleries: the ID list split into front and back
        assertEquals(1, ((EditGalleryView) screen.findViewById(R.id.commit_order_id_card_opposite)).getUploadResultList().size());
        // Ten digits fail the ID card check, and the screen stays in edit mode.
        type(screen, R.id.custom_cardid, "4401061985");
        edit.performClick();
        assertEquals("身份证格式不符合", ShadowToast.getTextOfLatestToast());

        // Eighteen digits pass. The new name is saved along with the pictures: two ID images and
        // one bank card image.
        type(screen, R.id.custom_cardid, "440106198503120011");
        type(screen, R.id.custom_name, "张伟明");
        edit.performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JsonObject updated = server.store().find("UserCustomer", "id", 1);
        assertEquals("张伟明", updated.get("name").getAsString());
        assertEquals(2, updated.getAsJsonArray("idCardImg").size());
        assertEquals(1, updated.getAsJsonArray("bankCardImg").size());
    }

    @Test
    public void aFrontPictureAddedAfterAFailedSubmitIsSentFirst() {
        CustomDetailActivity screen = openDetail(1);
        TextView edit = CustomersTest.titleItem(screen, 0);
        edit.performClick();
        settle();
        type(screen, R.id.custom_cardid, "440106198503120011");
        EditGalleryView front = (EditGalleryView) screen.findViewById(R.id.commit_order_id_card);
        // The front picture is removed and the network is cut, so the submit does not go through
        // and the screen stays open.
        front.removeItemAt(0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back after the failed submit.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        edit.performClick();
        settle();
        assertFalse(screen.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        UploadFileInfo picture = new UploadFileInfo();
        picture.setUrl("Upload/customer/new_front.jpg");
        // The new front picture is added after the failure. The saved list must still put it
        // first, ahead of the back picture.
        front.addUploadItem(null, picture, false);
        edit.performClick();
        settle();
        assertTrue(screen.isFinishing());
        JsonArray sent = server.store().find("UserCustomer", "id", 1).getAsJsonArray("idCardImg");
        assertEquals(2, sent.size());
        assertEquals("Upload/customer/new_front.jpg", sent.get(0).getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void aLinkToTheDetailShowsItsCustomer() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yicaifu://dravizo/module.appyicaifu.CustomDetailActivity?id=2"));
        // The link's route key and its id=2 query reach CustomDetailActivity, which then shows
        // customer 2, 李娜.
        H5RouteActivity route = Robolectric.buildActivity(H5RouteActivity.class, link).setup().get();
        assertEquals("李娜", right(open(CustomDetailActivity.class, route), R.id.custom_name));
    }

    @Test
    public void anInstitutionsPicturesShowReadOnly() {
        CustomDetailActivity screen = openDetail(3);
        // Customer 3 is an institution, so the name row's label reads 机构名称.
        assertEquals("机构名称", ((TextView) screen.findViewById(R.id.custom_name).findViewById(com.dravizo.library.baseconfig.R.id.text_view_left)).getText().toString());
        // not editable: no edit button
        assertEquals(View.GONE, CustomersTest.titleItem(screen, 0).getVisibility());

        // More information opens the picture screen with four galleries for the institution.
        screen.findViewById(R.id.more_information_layout).performClick();
        CustomPicInfoActivity pictures = open(CustomPicInfoActivity.class, screen);
        EditGalleryView licence = (EditGalleryView) pictures.findViewById(R.id.businessLicenseGallery);
        assertEquals("Upload/customer/3_licence.jpg", licence.getUploadResultList().get(0).getUrl());
        assertEquals(1, ((EditGalleryView) pictures.findViewById(R.id.openPermitGallery)).getUploadResultList().size());
        assertEquals(1, ((EditGalleryView) pictures.findViewById(R.id.faRenIDGallery)).getUploadResultList().size());
        assertEquals(0, ((EditGalleryView) pictures.findViewById(R.id.faRenIDOppositeGallery)).getUploadResultList().size());
        // btnAddPic is INVISIBLE, so these galleries take no new pictures.
        assertEquals(View.INVISIBLE, licence.findViewById(com.dravizo.library.baseconfig.R.id.btnAddPic).getVisibility());
    }
}
