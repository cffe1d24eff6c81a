/*
 * Filter panel that builds its option grids from the product_select_chuangxin.xml description. It
 * hands reset and confirm to the shared ProductSelectPanel logic, which stores choices in
 * preferences named after this class. Clicks are only reported to the analytics agent, and the
 * release and qijian-tab hooks do nothing here.
 */
package com.brirovan.yicaifuapp.module.product.select;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChuangXinSelectPanel extends ProductSelectPanel implements
        View.OnClickListener {

    private View view;

    private boolean needsDataLoad = true;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public View createView(Context context, SelectCallback callback) {
        view = createRootView(context, callback, "product_select_chuangxin.xml");
        // Grids are built only on the first createView, since later calls get back the cached root
        // view that already holds them.
        if (needsDataLoad) {
            buildGrids();
            needsDataLoad = false;
        }
        return view;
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

    @Override
    public String getPanelName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void setShowQijianTab(boolean showQijianTab) {

    }

    @Override
    public void setQijianIndex(int openQijanIndex) {

    }

}
