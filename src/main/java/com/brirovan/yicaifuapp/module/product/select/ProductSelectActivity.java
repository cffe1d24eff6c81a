/*
 * Hosts one product filter panel, chosen by the select_type extra, adds its view to the screen and
 * wires the reset and apply buttons to it. Confirming saves through the panel, which calls back
 * onSelectConfirmed to return RESULT_OK and close. The panel is made uncached under this class's
 * name, and onDestroy drops it from the shared panel cache by that same name.
 */
package com.brirovan.yicaifuapp.module.product.select;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.R;

public class ProductSelectActivity extends BaseActivity implements
        View.OnClickListener, SelectCallback {

    private LinearLayout contentLayout;

    private TextView resetButton;

    private TextView useButton;

    private ProductSelectPanel panel;

    private int selectType;

    private ScrollView scrollView;

    private boolean showQijianTab;

    private int qijianIndex;

    @Override
    protected void initdata() {

    }

    @Override
    protected void initview() {

        baseNewTitleBarView.setCenterTitle("筛选条件");
        setContentView(R.layout.product_select_layout);
        contentLayout = (LinearLayout) findViewById(R.id.product_select_layout);
        resetButton = (TextView) findViewById(R.id.select_reset);
        useButton = (TextView) findViewById(R.id.use_select_info_id);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when an extra is absent: no select type (-1), qijian tab shown, and qijian
            // index -1.
            selectType = intent.getIntExtra("select_type", -1);
            showQijianTab = intent.getBooleanExtra("showqijiantab", true);
            qijianIndex = intent.getIntExtra("qijianselectindex", -1);
        }
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // An unknown select type yields null, in which case no panel view is added.
        panel = ProductSelectPanel.createPanel(selectType, false,
                this.getClass().getName());
        if (panel != null) {
            panel.setScrollView(scrollView);
            // The extra is shifted to zero-based, so 1 becomes 0 and the default -1 becomes -2.
            panel.setQijianIndex(qijianIndex - 1);
            panel.setShowQijianTab(showQijianTab);
            // The scroll view, index and tab flag are set before createView so the panel has them
            // while building its view; this activity is passed as the callback.
            contentLayout.addView(panel.createView(this, this), params);

        }

    }

    @Override
    protected void setListeners() {
        resetButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
    }

    @Override
    public void onSelectConfirmed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.select_reset:
                panel.onReset();
                break;
            case R.id.use_select_info_id:
                panel.onConfirm();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        panel.releasePanels(this.getClass().getName());
    }
}
