/*
 * Inflates the first_order layout in a Robolectric activity and checks the CommitOrderItemView
 * rows it declares: a text row with title and hint, an edit row whose content setContentData
 * fills, and a drop-down row. A click on the drop-down row's box shows a PopupWindow listing
 * setDropDataList's products; picking one writes its title into the row, reports its id to the
 * ProductSelectListener and closes the popup. A separate test checks CheckSwitchButton's toggle
 * and listener.
 */
package com.brirovan.yicaifuapp.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CommitOrderProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order form's rows as the order screen's layout builds them from their XML attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommitOrderItemViewTest {

    /**
     * Builds a drop-down entry with only an id and a title, the two fields the test reads back
     * after a pick.
     */
    private static CommitOrderProductInfo product(int id, String title) {
        CommitOrderProductInfo info = new CommitOrderProductInfo();
        info.setProductId(id);
        info.setsTitle(title);
        return info;
    }

    @Test
    public void textEditAndDropDownRowsFromTheLayout() {
        // setup() takes the activity through create, start and resume, so the popup later has a
        // live window to show over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.first_order);
        CommitOrderItemView productRow = (CommitOrderItemView) activity.findViewById(R.id.commit_order_product);
        CommitOrderItemView nameRow = (CommitOrderItemView) activity.findViewById(R.id.commit_order_customer_name);

        // LayoutType 0: a text row whose title and hint are the string resources the layout names
        assertEquals("产品名称", ((TextView) productRow.getChildAt(0)).getText().toString());
        assertFalse(productRow.getContentView() instanceof EditText);
        assertEquals("请选择产品", productRow.getContentView().getHint().toString());
        // LayoutType 1: an edit row
        assertTrue(nameRow.getContentView() instanceof EditText);
        nameRow.setContentData("张三");
        assertEquals("张三", nameRow.getContentView().getText().toString());

        // RightDrawable: a tap on the box drops the product list; a pick fills the row and is reported
        final int[] picked = {0};
        // picked is a one-element array because the anonymous listener may only capture
        // effectively final locals but must write the result.
        productRow.setDropDataList(Arrays.asList(product(7, "稳盈1号"), product(9, "鑫享2号")));
        productRow.setCommitOrderProductCallBack(new CommitOrderItemView.ProductSelectListener() {
            @Override
            public void onProductSelected(int productId) {
                picked[0] = productId;
            }
        });
        ((View) productRow.getContentView().getParent()).performClick();
        // The popup is found through the application's shadow, as the row keeps no public handle
        // to it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.spinner_list_it);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second product, id 9, so the row must show 鑫享2号, the listener gets 9
        // and the popup is dismissed.
        list.performItemClick(null, 1, 1);
        assertEquals("鑫享2号", productRow.getContentView().getText().toString());
        assertEquals(9, picked[0]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void theSwitchTogglesAndTells() {
        CheckSwitchButton button = new CheckSwitchButton(RuntimeEnvironment.getApplication());
        // told is an array for the same reason as picked; after the first click it must be true,
        // as isChecked is.
        final boolean[] told = {false};
        button.setOnCheckedChangeListener((view, isChecked) -> told[0] = isChecked);
        button.performClick();
        assertTrue(button.isChecked());
        assertTrue(told[0]);
        button.performClick();
        assertFalse(button.isChecked());
    }
}
