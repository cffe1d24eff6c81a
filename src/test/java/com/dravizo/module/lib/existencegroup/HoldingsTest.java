/*
 * Walks a customer's holdings screens as the module's router opens them, with the stub server
 * behind ModuleScreenTest supplying the data. The first test checks the status tabs of
 * ProductExistenceGroupActivity, the status each tab sends to the server, the holding detail and
 * the screens that the detail links to. The second test checks that the first tab's list comes
 * back after the activity is recreated. products reads a tab page's list adapter and keeps only
 * product rows, each written as order id and name.
 */
package com.dravizo.module.lib.existencegroup;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravizo.library.baseconfig.bean.HoldProductBaseResponse;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.module.lib.ModuleScreenTest;
import com.dravizo.module.lib.mycustom.CustomDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HoldingsTest extends ModuleScreenTest {

    /** The products listed on a status tab's page. */
    private static List<String> products(ViewPager pager, int page) {
        ListView list = (ListView) pager.getChildAt(page).findViewById(android.R.id.list);
        List<String> products = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Adapter items of any other type are skipped, so header or filler rows never show up
            // in the list.
            if (item instanceof HoldProductBaseResponse.HotProductData) {
                products.add(((HoldProductBaseResponse.HotProductData) item).getOrderId() + " " + ((HoldProductBaseResponse.HotProductData) item).getProductName());
            }
        }
        return products;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCustomersHoldingsByStatusAndAHoldingsDetail() {
        // from the customer's page, as its holdings row does
        ProductExistenceGroupActivity group = invoke(ProductExistenceGroupActivity.class, "ProductExistenceGroupActivity",
                RouteParams.create().put("userCustomerContactId", 1));
        // The tab strip's first child holds one view per status tab, and tab 0 is 存续中.
        ViewPager pager = (ViewPager) group.findViewById(R.id.viewPager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) group.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("存续中", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("5001 鑫盛1号集合信托计划", "5002 稳健增利证券基金"), products(pager, 0));

        // Tapping the second tab loads its page, which lists only order 5003.
        tabs.getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList("5003 恒信2号集合资管计划"), products(pager, 1));
        // Reads the latest recorded request, so it must come right after the tab's load. That
        // request carries status 100.
        assertEquals("100", server.router().requests().get(server.router().requests().size() - 1).string("status", ""));

        ListView held = (ListView) pager.getChildAt(0).findViewById(android.R.id.list);
        // Header rows come first in the adapter, so the first holding, order 5001, sits at index
        // getHeaderViewsCount().
        tapRow(held, held.getHeaderViewsCount());
        // The detail shows the first holding's owner, amount, term and bank, formatted with
        // separators and units, such as 1,000,000元 and 24个月.
        HoldProductDetailActivity detail = open(HoldProductDetailActivity.class, group);
        View page = detail.getWindow().getDecorView();
        assertEquals("张伟", text(page, R.id.hold_name));
        assertEquals("1,000,000元", text(page, R.id.hold_money));
        assertEquals("24个月", text(page, R.id.hold_qixian));
        assertEquals("中国工商银行(尾号6688)", text(page, R.id.bank_name));
        assertEquals(3, ((ListView) detail.findViewById(R.id.hold_detail_list)).getAdapter().getCount());

        // the customer row opens the customer's page with the customer's id
        detail.findViewById(R.id.customer_name).performClick();
        // The customer screen receives its start info as a sticky ValueHolder on EventBus. Its id
        // is 1, the customer the group was opened with.
        assertEquals(CustomDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ValueHolder init = EventBus.getDefault().getStickyEvent(ValueHolder.class);
        assertEquals(1, ((CustomDetailActivity.CustomDetailActivityInitInfo) init.value).id);

        detail.findViewById(R.id.customer_bank).performClick();
        // The bank row opens the picture screen, whose gallery shows the stored card image path.
        HoldProductImgInfoActivity card = open(HoldProductImgInfoActivity.class, detail);
        EditGalleryView gallery = (EditGalleryView) card.findViewById(R.id.bankCardGallery);
        assertEquals("Upload/customer/1_bank_card.jpg", gallery.getUploadResultList().get(0).getUrl());
    }

    @Test
    public void theHoldingsAreShownAgainAfterARotation() {
        // Routed from the from screen, then built by hand from the started intent so that the
        // controller can recreate it.
        ActivityRouter.invokeActivity(from, "ProductExistenceGroupActivity", RouteParams.create().put("userCustomerContactId", 1));
        ActivityController<ProductExistenceGroupActivity> screen = Robolectric.buildActivity(ProductExistenceGroupActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        settle();
        // recreate runs the destroy-and-create cycle of a rotation, and the first tab must list
        // the same two products after it.
        screen.recreate();
        settle();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.viewPager);
        assertEquals(Arrays.asList("5001 鑫盛1号集合信托计划", "5002 稳健增利证券基金"), products(pager, 0));
    }
}
