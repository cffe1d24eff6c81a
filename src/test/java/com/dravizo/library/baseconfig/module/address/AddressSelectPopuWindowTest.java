/*
 * Fills the address table as the app does, then drives the three-wheel AddressSelectPopuWindow.
 * The wheels are found through TestWindows by id and moved with setItemIndex. After confirm, the
 * pick is read back through the listener and the popup's id getters. The same popup is shown three
 * times. This checks that a preselected province, city and county carry over, and that a name used
 * for both a province and a city still resolves to the right ids.
 */
package com.dravizo.library.baseconfig.module.address;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.brirovan.yicaifuapp.module.transaction.address.CreateAddressPresenter;
import com.brirovan.yicaifuapp.server.StubServer;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.R;
import com.dravizo.library.baseconfig.TestWindows;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressSelectPopuWindowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * The listener writes this on each confirm, and the test resets it before a repeat show, so a
     * stale value cannot pass.
     */
    private String picked;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConfig.init(app, true);
        // the regions come into the table as the app loads them
        new CreateAddressPresenter(null).loadProvinceCity();
        // Polls up to about 30 seconds for the load, idling the main looper so its callbacks run.
        for (int i = 0; i < 3000 && !AddressDataLoader.isFinished(app); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AddressDataLoader.isFinished(app));
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
    }

    private void confirm() {
        // TestWindows.find looks only in windows now showing. After confirm the popup is gone, so
        // a later find returns null.
        TestWindows.find(R.id.btnConfirm).performClick();
    }

    @Test
    public void wheelsComeFromTheTableAndThePickIsHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressSelectPopuWindow popup = new AddressSelectPopuWindow(activity, new AddressSelectPopuWindow.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(String province, String city, String county) {
                picked = province + " " + city + " " + county;
            }
        });
        // Empty names leave each wheel at its first entry.
        popup.show("", "", "");
        // provinces in the table's order: 北京市, 上海市, 浙江省, 广东省
        ((WheelCurvedPicker) TestWindows.find(R.id.provincesWheelCircularPicker)).setItemIndex(3);
        ((WheelCurvedPicker) TestWindows.find(R.id.cityWheelCircularPicker)).setItemIndex(1);
        ((WheelCurvedPicker) TestWindows.find(R.id.countyWheelCircularPicker)).setItemIndex(1);
        // Province index 3, city index 1 and county index 1 select 广东省, 深圳市 and 南山区.
        confirm();
        assertEquals("广东省 深圳市 南山区", picked);
        assertNull(TestWindows.find(R.id.btnConfirm));
        // The ids follow the picked names: 440000 for the province, 440300 for the city and 440305
        // for the county.
        assertEquals(440000, popup.getSelectProvincesId());
        assertEquals(440300, popup.getSelectCityId());
        assertEquals(440305, popup.getSelectCountyId());

        // shown again with the last pick, the wheels stand where they were left
        picked = null;
        // No wheel is moved this time, so confirming straight away hands back the names passed to
        // show.
        popup.show("广东省", "深圳市", "南山区");
        confirm();
        assertEquals("广东省 深圳市 南山区", picked);

        // 北京市 is a province and a city: the city and county ids are still found
        popup.show("", "", "");
        ((WheelCurvedPicker) TestWindows.find(R.id.provincesWheelCircularPicker)).setItemIndex(0);
        ((WheelCurvedPicker) TestWindows.find(R.id.countyWheelCircularPicker)).setItemIndex(0);
        // The city wheel is not moved here and yields 北京市, while county index 0 is 朝阳区.
        confirm();
        assertEquals("北京市 北京市 朝阳区", picked);
        // The ids are 110100 for the city and 110105 for the county, so the city lookup is not
        // confused with the province of the same name.
        assertEquals(110100, popup.getSelectCityId());
        assertEquals(110105, popup.getSelectCountyId());
    }
}
