/*
 * Supplies one filter panel of the product selection screen: it inflates its own layout through
 * the base class, builds the base class grids once per instance, and hands reset and confirm to
 * the base class selection logic. Clicks are only passed on to the analytics agent.
 */
package com.brirovan.yicaifuapp.module.product.select.filter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.module.product.select.SelectCallback;

public class DachuanView extends QijianViewFactory implements View.OnClickListener{

    private View rootView2;

    private boolean isFristLoad = true, haveLoad = true;
    @Override
    public void setQijianIndex(int lastSelectIndex) {

    }

    @Override
    public void setShowQijianTab(boolean showQijianTab) {

    }

    @Override
    public View createView(Context ctx, SelectCallback callback) {
        // createRootView runs on every call, but haveLoad lets buildGrids run only on the first
        // call for this instance, so a cached instance does not build its grids a second time.
        rootView2 = super.createRootView(ctx, callback, "product_select_qijian_dachuan.xml");
        if(haveLoad){
            buildGrids();
            haveLoad = false;
        }
        return rootView2;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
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
    public void release(){
    }
}
