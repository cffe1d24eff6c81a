/*
 * Binds a compact product row: the name with the list's keyword highlighted, a type label styled
 * from the product type id, and a selected or grey icon when the layout has one. The remaining
 * overrides do nothing, and isExpanded always returns false.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;

public class CompactProductRowAdapter extends BaseProductFactory<Object> {


    public CompactProductRowAdapter(ProductListAdapter productListAdapter,Context context) {
        super(productListAdapter,context);
    }


    @Override
    public void bindView(View view, int position, int itemType) {
        TextView productNameTextView = (TextView) ProductListAdapter.findView(view, R.id.product_name);
        TextView typeLabel = (TextView) ProductListAdapter.findView(view, R.id.product_type);
        ImageView mSeltedView = (ImageView) ProductListAdapter.findView(view, R.id.product_icon);
        // The product is used without a null check, so every position bound here is expected to
        // hold an item.
        StockProductInfoResponse product = listAdapter.getItem(position);
        String productName = product.getsTitle();
        // highlightKeyword receives both the view and the title and puts the title into the view.
        listAdapter.highlightKeyword(productNameTextView, productName);
        // The label's style comes only from the product type id.
        ProductTypeBinder.bindStyle(product.getProductTypeId(), typeLabel);
        // Layouts without the icon view skip this step.
        if (mSeltedView != null) {
            // The item is fetched again from the adapter; getSelected chooses the normal or the
            // grey drawable.
            if (listAdapter.getItem(position).getSelected()) {
                mSeltedView.setImageDrawable(view.getResources().getDrawable(R.drawable.selected));
            } else {
                mSeltedView.setImageDrawable(view.getResources().getDrawable(R.drawable.selected_gray));
            }
        }
    }


    @Override
    public void updateTypeLabel() {

    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public void reset() {

    }
}
