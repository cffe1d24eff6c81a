/*
 * Drives the two bank pickers through ModuleScreenTest. The bank-name list is opened by its route
 * key with no parameters, and the branch search with a province, a city and a bank name. Each test
 * reads the list's rows, taps one with tapRow, and checks the item posted on EventBus under its
 * key and that the screen is finishing.
 */
package com.dravizo.module.lib.bankcard;

import android.os.Looper;
import android.widget.ListView;

import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.module.lib.ModuleScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankPickersTest extends ModuleScreenTest {

    /**
     * Skips null items; a branch bean shows as its branch name and any other item as its toString,
     * which for the bank list gives the names compared below.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                rows.add(item instanceof BankBranchDataBean ? ((BankBranchDataBean) item).getBranchName() : item.toString());
            }
        }
        return rows;
    }

    @Test
    public void theBankNamePickerListsTheBanksAndPostsThePickedOne() {
        SelectBankCardActivity screen = invoke(SelectBankCardActivity.class, "SelectBankCardActivity", null);
        // The list is found as android.R.id.list inside the bankcard_list view.
        ListView list = screen.findViewById(R.id.bankcard_list).findViewById(android.R.id.list);
        assertEquals(Arrays.asList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行", "浦发银行", "中信银行"), rows(list));

        // Row 5 of the eight banks is the sixth name, so the posted BankListInfo must carry that
        // name.
        tapRow(list, 5);
        assertEquals("招商银行", ((BankListInfo) postedUnder("EVENTBUS_COMMON_KEY_SELECT_BANK_ITEM_INFO")).getName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBranchPickerSearchesTheBanksBranchesOfTheCityByTypedName() {
        BankSearchActivity screen = invoke(BankSearchActivity.class, "BankSearchActivity",
                RouteParams.create().put("provinceId", 440000).put("cityId", 440100).put("bankName", "中国工商银行"));
        ListView list = screen.findViewById(R.id.bankSearchListview).findViewById(android.R.id.list);
        assertEquals(Arrays.asList("中国工商银行广州天河支行", "中国工商银行广州越秀支行", "中国工商银行广州珠江新城支行"), rows(list));

        // Counts the requests made so far, so only the search's own requests are counted after
        // this.
        int requests = server.router().requests().size();
        screen.<android.widget.EditText>findViewById(R.id.searchEditText).setText("珠");
        // Only half a second of looper time passes between the two texts, less than the one-second
        // pause, so the first text must send no request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.<android.widget.EditText>findViewById(R.id.searchEditText).setText("珠江");
        settle();
        // the typing is taken once it pauses for a second: one more request, for the last text
        assertEquals(requests + 1, server.router().requests().size());
        // The single new request sits at index requests, and its branchName is the whole last
        // text.
        assertEquals("珠江", server.router().requests().get(requests).string("branchName", ""));
        assertEquals(Arrays.asList("中国工商银行广州珠江新城支行"), rows(list));

        // Header rows come first in the adapter, so the first branch row is at
        // getHeaderViewsCount().
        tapRow(list, list.getHeaderViewsCount());
        BankBranchDataBean picked = (BankBranchDataBean) postedUnder("EVENTBUS_COMMON_KEY_SELECT_BANK_STUB_ITEM_INFO");
        assertEquals("中国工商银行广州珠江新城支行", picked.getBranchName());
        // 103 is the id the server gives this branch.
        assertEquals(103, picked.getBranchId());
        assertTrue(screen.isFinishing());
    }
}
