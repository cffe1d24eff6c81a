/*
 * Checks the product search screen as a form starts it for a result. Each test gets a fresh
 * StubServer and AppRunner. search() starts SearchProductActivity with a searchType extra through
 * startActivityForResult, types a name and settles. One test picks a row and reads the product
 * back from the result intent; the other checks the refusals for a blank name and for a compare
 * search with nothing to add.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product picking, as the order and contract forms and the compare list start it. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {

    /**
     * Made anew for each test in setUp and stopped in tearDown, unlike the class-wide server of
     * the other transaction tests.
     */
    private StubServer server;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        runner = new AppRunner(server);
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
    }

    /** The search a form starts for its result, of the given type, with the name typed. */
    private SearchProductActivity search(int searchType, String name) {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 100 only makes this a for-result start; the started intent is then read
        // back from the form's shadow and run by the runner.
        form.startActivityForResult(new Intent(form, SearchProductActivity.class).putExtra("searchType", searchType), 100);
        SearchProductActivity search = (SearchProductActivity) runner.start(shadowOf(form).getNextStartedActivityForResult().intent);
        // searchInput is reached directly as a field; settle then runs whatever the text change
        // starts on the screen.
        search.searchInput.setText(name);
        runner.settle();
        return search;
    }

    @Test
    public void aPickedProductGoesBackToTheFormThatAskedForIt() {
        SearchProductActivity search = search(ProductType.LIST_ALLPRODUCT_NAME.getValue(), "债权");
        ListView list = (ListView) ((PullToRefreshBase<?>) search.findViewById(R.id.search_listview)).getRefreshableView();
        // Positions include the list's header views, so header count + 1 is the second data row;
        // for this search that row is product 3302.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // as the system hands the result over: written to a parcel and read back
        Parcel parcel = Parcel.obtain();
        shadowOf(search).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader is set before the Serializable extra is read, so the product
        // class can be resolved while the parcelled extras are unpacked.
        result.setExtrasClassLoader(getClass().getClassLoader());
        StockProductInfoResponse picked = (StockProductInfoResponse) result.getSerializableExtra("searchResult");
        assertEquals("华夏-应收账款债权基金", picked.getsTitle());
        assertEquals(3302, picked.getId());
    }

    @Test
    public void aBlankNameOrACompareSearchWithoutResultsIsRefused() {
        // A single space counts as blank, so this search is refused with the empty-name toast.
        search(ProductType.LIST_ALLPRODUCT_NAME.getValue(), " ");
        assertEquals("产品名称不能为空", ShadowToast.getTextOfLatestToast());
        SearchProductActivity compare = search(ProductType.LIST_COMPARED_NAME.getValue(), "没有这个产品");
        // In compare mode, the add button refuses when no product has been picked; here the name
        // matches nothing.
        compare.findViewById(R.id.add_compared_button).performClick();
        assertEquals("请选择需要加入对比的产品", ShadowToast.getTextOfLatestToast());
    }
}
