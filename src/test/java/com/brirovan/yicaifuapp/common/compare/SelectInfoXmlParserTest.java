/*
 * Checks that SelectInfoXmlParser turns product_select_xintuo.xml into SelectItems whose keys keep
 * the file's group order, and that each group's options keep their order and map a label to the
 * value a request sends.
 */
package com.brirovan.yicaifuapp.common.compare;

import com.brirovan.yicaifuapp.module.product.select.SelectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectInfoXmlParserTest {

    /**
     * Reduces the items to their keys in list order, so the order itself can be compared.
     */
    private static List<String> keys(List<SelectItem> items) {
        List<String> keys = new ArrayList<>();
        for (SelectItem item : items) {
            keys.add(item.getKey());
        }
        return keys;
    }

    @Test
    public void theTrustPanelsGroupsComeInOrderWithTheKeysItsListReads() throws Exception {
        List<SelectItem> items = SelectInfoXmlParser.parseSelectInfos(RuntimeEnvironment.getApplication(),
                "product_select_xintuo.xml");
        assertEquals(Arrays.asList("qiXians", "prices", "touZiLingYus", "levels", "payStatuses", "saleStatuses",
                "dyls", "daXiaos"), keys(items));
        assertEquals("产品期限:", items.get(0).getTitle());
        // Comparing the keySet as a list fixes the options' order too, so the options map must
        // keep insertion order; 12-24个月 maps to 2.
        assertEquals(Arrays.asList("12个月以内", "12-24个月", "24-36个月", "36个月以上"),
                new ArrayList<>(items.get(0).getOptions().keySet()));
        assertEquals("2", items.get(0).getOptions().get("12-24个月"));
    }
}
