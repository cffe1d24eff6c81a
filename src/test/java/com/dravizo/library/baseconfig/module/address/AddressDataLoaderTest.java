/*
 * Loads the province and city list from the StubServer into the DBAddressInfo table, the way the
 * app's start does. It then checks the name and id lookups AddressDataLoader offers over that
 * table. The load is asynchronous, so the test polls isFinished while idling the main looper
 * before it reads anything.
 */
package com.dravizo.library.baseconfig.module.address;

import android.app.Application;
import android.os.Looper;

import com.brirovan.yicaifuapp.module.transaction.address.CreateAddressPresenter;
import com.brirovan.yicaifuapp.server.StubServer;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.bean.db.DBAddressInfo;
import com.dravizo.library.baseconfig.db.DaoOperator;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressDataLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConfig.init(app, true);
    }

    @After
    public void tearDown() {
        server.stop();
        // The database helper is a shared instance, so it is closed here so the next test's init
        // opens it again.
        DatabaseHelper.requireInstance().close();
    }

    @Test
    public void theProvinceCityListFromTheStandInFillsTheAddressTable() throws Exception {
        // As the app's start does when the table was never filled.
        new CreateAddressPresenter(null).loadProvinceCity();
        // Up to 3000 rounds of 10 ms. Each idle lets the load's main-thread callbacks run.
        for (int i = 0; i < 3000 && !AddressDataLoader.isFinished(app); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(AddressDataLoader.isFinished(app));
        // The served list yields 17 rows in all, counting provinces, cities and districts
        // together.
        assertEquals(Arrays.asList("17"), DaoOperator.getInstance().rawQuery(DBAddressInfo.class, "SELECT count(*) FROM DBAddressInfo"));
        // The cities of a province come back in table order.
        assertEquals(Arrays.asList("广州市", "深圳市"), AddressDataLoader.getCityNamesByName("广东省"));
        assertEquals(Arrays.asList("福田区", "南山区"), AddressDataLoader.getNamesByParentName("深圳市"));
        // 北京市 is a province and a city: only its type tells them apart.
        assertEquals(-1, AddressDataLoader.getIdByName("北京市"));
        assertEquals(110100, AddressDataLoader.getIdByNameAndType("北京市", 3));
    }
}
