/*
 * Adapter for a drop-down list of order products, built on BaseAdapter2. setProducts hands the
 * list to setItems, each row is inflated from spinner_list_item, and bindItemView writes the
 * product's short title into that row.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CommitOrderProductInfo;

import java.util.List;

/**
 * The products of a form row's drop-down list, one short title a row.
 */
public class OrderProductAdapter extends BaseAdapter2<CommitOrderProductInfo> {

    public OrderProductAdapter(Context context) {
        super(context);
    }

    public void setProducts(List<CommitOrderProductInfo> products) {
        setItems(products);
    }

    public CommitOrderProductInfo getProduct(int position) {
        return getItem(position);
    }

    @Override
    public View createItemView(int viewType) {
        return inflateView(R.layout.spinner_list_item);
    }

    /**
     * The row is cast to TextView, so spinner_list_item must have a TextView as its root.
     */
    @Override
    public void bindItemView(View view, int position, int viewType) {
        ((TextView) view).setText(getProduct(position).getsTitle());
    }
}
