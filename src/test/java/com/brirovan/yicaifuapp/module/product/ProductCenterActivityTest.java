/*
 * Checks that each tab of ProductCenterActivity lists the products that the StubServer's "Product"
 * table holds for that tab's type. After building the activity, the test walks PAGE_TYPES from the
 * second entry on, clicking each tab and then polling the page's list until products appear.
 * Polling is needed because loading runs off the main thread and the main looper must be idled
 * repeatedly. The first, flagship page is checked against rows that have a "series" field, and
 * later pages against rows without one.
 */
package com.brirovan.yicaifuapp.module.product;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.server.StubServer;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.config.ProductType;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductCenterActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        // AppConfig is initialised with the application before the activity is built.
        AppConfig.init(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The products the page's list shows once its first page has come, waiting up to 30 s. */
    private static List<StockProductInfoResponse> products(ViewGroup page) throws InterruptedException {
        List<StockProductInfoResponse> products = new ArrayList<>();
        // Each round sleeps 20 ms of real time so background loading can run, then idles the main
        // looper by 50 ms. 1500 rounds give the 30 s limit, and the loop stops at the first round
        // that finds any product. An empty list is returned when none arrives.
        for (int i = 0; i < 1500 && products.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ListView list = findList(page);
            Adapter adapter = list == null ? null : list.getAdapter();
            for (int position = 0; adapter != null && position < adapter.getCount(); position++) {
                // Only product items count; adapter items of other types are skipped.
                if (adapter.getItem(position) instanceof StockProductInfoResponse) {
                    products.add((StockProductInfoResponse) adapter.getItem(position));
                }
            }
        }
        return products;
    }

    /**
     * Searches depth-first in child order, checking each child before descending into it, and
     * returns null when no ListView is found.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
            ListView list = group.getChildAt(i) instanceof ViewGroup ? findList((ViewGroup) group.getChildAt(i)) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The stand-in's products of a type outside the flagship store, as many as a first page holds. */
    private int storeCount(int productTypeId) {
        int count = 0;
        for (JsonObject row : server.store().where("Product", "productTypeId", productTypeId)) {
            // Rows with a "series" field belong to the flagship store and are left out.
            count += row.has("series") ? 0 : 1;
        }
        // A first page holds at most ten products, so 14 matching rows give 10 and 3 give 3.
        return Math.min(10, count);
    }

    @Test
    public void eachPageListsTheStandInsProductsOfItsType() throws Exception {
        ProductCenterActivity activity = Robolectric.buildActivity(ProductCenterActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.product_center_tabs);
        ViewGroup page = activity.findViewById(R.id.product_center_page);
        // The flagship store opens on its "全部" series: the five series' rows, counted in the tab.
        int flagship = 0;
        for (JsonObject row : server.store().table("Product")) {
            // The flagship count has no cap of ten, unlike storeCount.
            flagship += row.has("series") ? 1 : 0;
        }
        assertEquals(flagship, products(page).size());
        // The first child of title_layout is the "全部" tab, whose label carries the same count.
        assertEquals("全部(" + flagship + ")", ((TextView) ((ViewGroup) page.findViewById(R.id.title_layout)).getChildAt(0)).getText().toString());
        // Index 0 is the flagship page checked above, so the loop starts at 1.
        for (int i = 1; i < ProductCenterActivity.PAGE_TYPES.length; i++) {
            tabs.getChildAt(i).performClick();
            List<StockProductInfoResponse> products = products(page);
            ProductType type = ProductCenterActivity.PAGE_TYPES[i];
            // 最新 and 最热 mix the types; each fund or trust page lists its own type only.
            if (type.getProductId() == 0) {
                assertTrue(type.getProductTag(), products.size() > 0);
                continue;
            }
            // The tag is the message, naming the page that fails.
            assertEquals(type.getProductTag(), storeCount(type.getProductId()), products.size());
            for (StockProductInfoResponse product : products) {
                assertEquals(type.getProductId(), product.getProductTypeId());
            }
        }
    }
}
