/*
 * Fills the three title-bar view fields of an OrderListActivity by id from a given root view, and
 * unbind clears them again so that the activity no longer holds those views.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
    protected T target;

    public OrderListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from source or
        // the view has the wrong type.
        target.llCenterTitle = Utils.findRequiredViewAsType(source, R.id.llCenterTitle, "field 'llCenterTitle'", LinearLayout.class);
        target.orderCenterTitle = Utils.findRequiredViewAsType(source, R.id.orderCenterTitle, "field 'orderCenterTitle'", TextView.class);
        target.orderCenterTitleTipsImage = Utils.findRequiredViewAsType(source, R.id.orderCenterTitleTipsImage, "field 'orderCenterTitleTipsImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llCenterTitle = null;
        target.orderCenterTitle = null;
        target.orderCenterTitleTipsImage = null;

        this.target = null;
    }
}
