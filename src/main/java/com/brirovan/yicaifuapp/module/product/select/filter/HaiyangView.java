/*
 * Supplies a filter panel that inflates its own layout file and builds the base class grids on the
 * first createView call only. Reset, confirm and persistence are left to the base class, and the
 * panel has no click handling.
 */
package com.brirovan.yicaifuapp.module.product.select.filter;

import android.content.Context;
import android.view.View;

import com.brirovan.yicaifuapp.module.product.select.SelectCallback;

public class HaiyangView extends QijianViewFactory{

    private View rootView3;

    /**
     * Starts true and is cleared after the first createView, so a reused instance does not build
     * its grids twice.
     */
    private boolean haveLoad = true;

    @Override
    public void setQijianIndex(int lastSelectIndex) {

    }

    @Override
    public void setShowQijianTab(boolean showQijianTab) {

    }

    @Override
    public View createView(Context ctx, SelectCallback callback) {
        rootView3 = super.createRootView(ctx, callback, "product_select_qijian_haiyang.xml");
        if(haveLoad){
            buildGrids();
            haveLoad = false;
        }
        return rootView3;
    }

    @Override
    public String getPanelName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onReset() {
        super.resetSelections();
    }

    @Override
    public void onConfirm() {
        super.saveSelections();
    }

    @Override
    public void release() {
    }
}
