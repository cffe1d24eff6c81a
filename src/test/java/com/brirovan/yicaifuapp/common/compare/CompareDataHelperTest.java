/*
 * Exercises CompareDataHelper's comparison list, which it reads back from the application's
 * preferences between calls. Products are added by id, type and title, a repeated id stays a
 * single entry, and the list can be counted, searched by id and overwritten whole with
 * replaceCompareData. The second test walks the count from 0 to 10, one per distinct id.
 */
package com.brirovan.yicaifuapp.common.compare;

import android.app.Application;

import com.brirovan.yicaifuapp.bean.CompareDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompareDataHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCompareListIsKeptInPrefsAddedToAndRemovedFrom() {
        CompareDataHelper.addCompareData(app, 101, 1, "稳盈1号");
        CompareDataHelper.addCompareData(app, 102, 3, "鑫享2号");
        // the same product twice stays one entry
        CompareDataHelper.addCompareData(app, 101, 1, "稳盈1号");
        List<CompareDataInfo> list = CompareDataHelper.getCompareDataList(app);
        assertEquals(2, CompareDataHelper.getCompareCount(app));
        assertTrue(CompareDataHelper.containsProduct(list, 102));

        for (CompareDataInfo info : list) {
            if (info.getProductId() == 101) {
                assertEquals("稳盈1号", info.getsTitle());
                assertEquals(1, info.getProductTypeId());
                // The break right after remove ends the for-each before its iterator looks again,
                // which would otherwise throw ConcurrentModificationException.
                list.remove(info);
                break;
            }
        }
        CompareDataHelper.replaceCompareData(app, list);
        List<CompareDataInfo> left = CompareDataHelper.getCompareDataList(app);
        assertEquals(1, left.size());
        assertFalse(CompareDataHelper.containsProduct(left, 101));
    }

    @Test
    public void theCountTheScreensCapAtTenGrowsWithEachProduct() {
        // Robolectric gives each test a fresh application, so the preferences start empty; ids 1
        // to 10 take the count from 0 to 10, under ten before each add.
        for (int id = 1; id <= 10; id++) {
            assertTrue(CompareDataHelper.getCompareCount(app) < 10);
            CompareDataHelper.addCompareData(app, id, 1, "产品" + id);
        }
        assertEquals(10, CompareDataHelper.getCompareCount(app));
    }
}
