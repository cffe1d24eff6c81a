/*
 * Supplies a filter panel built from its own layout file. Grid setup is run once per instance by
 * the base class, and reset and confirm are handed to the base class selection logic.
 */
package com.brirovan.yicaifuapp.module.product.select.filter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.module.product.select.SelectCallback;

public class SenlinView extends QijianViewFactory implements View.OnClickListener{

    private View rootView6;

    private boolean haveLoad = true;

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click to the analytics agent; the panel has no click behaviour of its
        // own.
        VdsAgent.onClick(this, v);
    }

    @Override
    public void setQijianIndex(int lastSelectIndex) {

    }

    @Override
    public void setShowQijianTab(boolean showQijianTab) {

    }

    @Override
    public View createView(Context ctx, SelectCallback callback) {
        rootView6 = super.createRootView(ctx, callback, "product_select_qijian_senlin.xml");
        // buildGrids runs on the first call only, while createRootView above runs every time.
        if(haveLoad){
            buildGrids();
            haveLoad = false;
        }

        return rootView6;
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
