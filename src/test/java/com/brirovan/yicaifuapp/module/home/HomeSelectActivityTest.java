/*
 * Opens the home filter from the home tab's filter icon and checks it against a StubServer.
 * Picking the zhaiquan type loads a panel whose term grid options can be selected; confirming
 * stores formType in PRODUCT_FROM, finishes the filter and switches MainActivity to
 * ProductCenterActivity, whose list request carries the chosen type and term. Reset deselects the
 * panel's options, and a type without a panel shows none. Each open builds its own AppRunner on
 * the server from setUp; tearDown closes runner, server, the shared database helper and sticky
 * events.
 */
package com.brirovan.yicaifuapp.module.home;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.product.ProductCenterActivity;
import com.brirovan.yicaifuapp.server.ApiRequest;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home filter, opened from the home tab's filter icon, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeSelectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        runner.close();
        server.stop();
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private AppRunner runner;
    private MainActivity main;

    /** The filter screen, opened from the home tab's filter icon. */
    private HomeSelectActivity open() {
        // A runner per open, built on the server setUp started; tearDown closes it.
        runner = new AppRunner(server);
        main = (MainActivity) runner.start(AppRunner.launcherIntent());
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.img_filtrate).performClick();
        // runner.follow() brings up the activity the filter icon's click asked for.
        return (HomeSelectActivity) runner.follow();
    }

    /** The option of the panel's first grid (the term), in its first row. */
    private static TextView termOption(HomeSelectActivity filter, int index) {
        // Walks a fixed nesting: the select layout's first child is the panel, whose first child
        // holds the grids; in the first grid, child 1 holds the option rows and its child 0 is the
        // first row.
        ViewGroup grids = (ViewGroup) ((ViewGroup) ((ViewGroup) filter.findViewById(R.id.product_select_layout)).getChildAt(0)).getChildAt(0);
        return (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) grids.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void aTypesPanelChoiceFiltersTheProductsTab() {
        HomeSelectActivity filter = open();
        assertEquals("集合信托", ((TextView) filter.findViewById(R.id.home_select_product)).getText().toString());
        // Picking the zhaiquan type swaps the title from 集合信托 to 债权基金 and loads its panel once
        // settled.
        filter.findViewById(R.id.home_select_zhaiquan_id).performClick();
        runner.settle();
        assertEquals("债权基金", ((TextView) filter.findViewById(R.id.home_select_product)).getText().toString());
        assertEquals("12-24个月", termOption(filter, 1).getText().toString());
        termOption(filter, 1).performClick();
        filter.findViewById(R.id.use_select_info_id).performClick();
        runner.settle();

        // Confirming stores formType 1 in PRODUCT_FROM, finishes the filter and switches the
        // group's current tab to ProductCenterActivity.
        assertEquals(1, app.getSharedPreferences("PRODUCT_FROM", 0).getInt("formType", 0));
        assertTrue(filter.isFinishing());
        assertEquals(ProductCenterActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
        ApiRequest list = null;
        // Keeps the last ProductGetList request, the one the products tab sent after the confirm.
        for (ApiRequest request : server.router().requests()) {
            list = request.path().equals("/api/Product/ProductGetList") ? request : list;
        }
        // Type 3 and the term option 12-24个月 sent as qiXians 2, the value the trust XML's options
        // map gives it too.
        assertEquals("3", list.string("productTypeId", ""));
        assertEquals("2", list.string("qiXians", ""));
    }

    @Test
    public void confirmingATypeWithoutAPanelOpensTheProductsTab() {
        HomeSelectActivity filter = open();
        filter.findViewById(R.id.home_select_haiwai_baoxian_id).performClick();
        filter.findViewById(R.id.use_select_info_id).performClick();
        runner.settle();
        assertTrue(filter.isFinishing());
        assertEquals(ProductCenterActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void resetClearsThePanelsChoices() {
        HomeSelectActivity filter = open();
        filter.findViewById(R.id.home_select_zhaiquan_id).performClick();
        runner.settle();
        termOption(filter, 1).performClick();
        // A tapped option is selected; reset must deselect it.
        assertTrue(termOption(filter, 1).isSelected());
        filter.findViewById(R.id.select_reset).performClick();
        assertFalse(termOption(filter, 1).isSelected());

        // a type without a panel shows none, and its reset does nothing
        filter.findViewById(R.id.home_select_haiwai_baoxian_id).performClick();
        // The haiwai_baoxian type leaves the select layout with no children, and reset on it must
        // not throw.
        assertEquals(0, ((ViewGroup) filter.findViewById(R.id.product_select_layout)).getChildCount());
        filter.findViewById(R.id.select_reset).performClick();
    }
}
