/*
 * Product filter screen: each of eight product-type items swaps in that type's filter panel, and a
 * reset and a confirm button act on the panel being shown. initview finds the views and
 * setListeners routes every click to onClick. initdata, which needs those views, preselects the
 * LIST_JI_HE_XIN_TUO type. Picking a type resets the previous panel, highlights the item and
 * rebuilds productSelectLayout from ProductSelectPanel.createPanel, with currentSelector and
 * currentProductName holding the choice. Confirming stores a source flag in preferences, then
 * either confirms the panel or calls onSelectConfirmed, which posts a filter event and closes the
 * screen.
 */
package com.brirovan.yicaifuapp.module.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.ImgTextItemView;
import com.brirovan.yicaifuapp.module.product.ProductEvents;
import com.brirovan.yicaifuapp.module.product.select.ProductSelectPanel;
import com.brirovan.yicaifuapp.module.product.select.QijianSelectPanel;
import com.brirovan.yicaifuapp.module.product.select.SelectCallback;

public class HomeSelectActivity extends BaseActivity implements View.OnClickListener, SelectCallback {

    private LinearLayout productSelectLayout;

    private TextView productTitle;
    private ImgTextItemView qijiandianItem, xintuoItem, ziguanItem, zhaiquanItem,
            zhengquanItem, guquanItem, chuangxinItem, haiwaiBaoxianItem;
    /**
     * Tag of the chosen type, sent in the event from onSelectConfirmed, so it must change together
     * with currentSelector.
     */
    private String currentProductName;
    private TextView resetView, useInfoView;
    private LinearLayout selectBtnLayout;
    private View divider;
    private ScrollView scrollView;
    /**
     * Panel for the chosen type, or null when createPanel returns none for it; reset, confirm and
     * onDestroy each check for null.
     */
    private ProductSelectPanel currentSelector;

    @Override
    protected void initdata() {
        // Preselects the type without going through selectProduct, so no panel is reset and
        // selectBtnLayout keeps the visibility the layout gives it.
        productTitle.setText(ProductType.LIST_JI_HE_XIN_TUO.getProductTag());
        xintuoItem.icon.setImageResource(R.drawable.home_select_xintuo_select);
        loadSelectView(ProductType.LIST_JI_HE_XIN_TUO.getValue());
        currentProductName = ProductType.LIST_JI_HE_XIN_TUO.getProductTag();
    }

    @Override
    protected void initview() {
        // The content view is set here rather than in onCreate; initdata and setListeners use the
        // fields found below, so this must run before them.
        setContentView(R.layout.home_select_layout);
        baseNewTitleBarView.setCenterTitle("产品筛选");
        productTitle = findViewById(R.id.home_select_product);
        qijiandianItem = findViewById(R.id.home_select_qijiandian_id);
        xintuoItem = findViewById(R.id.home_select_xintuo_id);
        ziguanItem = findViewById(R.id.home_select_ziguan_id);
        zhaiquanItem = findViewById(R.id.home_select_zhaiquan_id);
        zhengquanItem = findViewById(R.id.home_select_zhengquan_id);
        guquanItem = findViewById(R.id.home_select_guquan_id);
        chuangxinItem = findViewById(R.id.home_select_chuangxin_id);
        haiwaiBaoxianItem = findViewById(R.id.home_select_haiwai_baoxian_id);
        productSelectLayout = findViewById(R.id.product_select_layout);
        selectBtnLayout = findViewById(R.id.select_btn_layout);
        divider = findViewById(R.id.line);
        divider.setVisibility(View.GONE);
        scrollView = findViewById(R.id.scrollView);
        resetView = findViewById(R.id.select_reset);
        useInfoView = findViewById(R.id.use_select_info_id);
    }

    @Override
    protected void setListeners() {
        qijiandianItem.setOnClickListener(this);
        xintuoItem.setOnClickListener(this);
        ziguanItem.setOnClickListener(this);
        zhaiquanItem.setOnClickListener(this);
        zhengquanItem.setOnClickListener(this);
        guquanItem.setOnClickListener(this);
        chuangxinItem.setOnClickListener(this);
        haiwaiBaoxianItem.setOnClickListener(this);
        resetView.setOnClickListener(this);
        useInfoView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every click, including reset and confirm, first hides the divider and returns all eight
        // icons to their plain images. A type click then highlights its own icon again inside
        // selectProduct.
        divider.setVisibility(View.GONE);
        resetItemImages();
        switch (v.getId()) {
            case R.id.home_select_xintuo_id:
                selectProduct(ProductType.LIST_JI_HE_XIN_TUO, xintuoItem.icon, R.drawable.home_select_xintuo_select);
                break;
            case R.id.home_select_ziguan_id:
                selectProduct(ProductType.LIST_JI_HE_ZI_GUAN, ziguanItem.icon, R.drawable.home_select_ziguan_select);
                break;
            case R.id.home_select_zhaiquan_id:
                selectProduct(ProductType.LIST_ZHAI_QUAN, zhaiquanItem.icon, R.drawable.home_select_zhaiquan_select);
                break;
            case R.id.home_select_zhengquan_id:
                selectProduct(ProductType.LIST_ZHENG_QUAN, zhengquanItem.icon, R.drawable.home_select_zhengquan_select);
                break;
            case R.id.home_select_guquan_id:
                selectProduct(ProductType.LIST_GU_QUAN, guquanItem.icon, R.drawable.home_select_guquan_select);
                break;
            case R.id.home_select_chuangxin_id:
                selectProduct(ProductType.LIST_CHUANG_XIN, chuangxinItem.icon, R.drawable.home_select_chuangxin_select);
                break;
            case R.id.home_select_haiwai_baoxian_id:
                selectProduct(ProductType.LIST_HAI_WAI_BAO_XIAN, haiwaiBaoxianItem.icon, R.drawable.home_select_baoxian_select);
                break;
            case R.id.home_select_qijiandian_id:
                selectProduct(ProductType.LIST_QIJIAN, qijiandianItem.icon, R.drawable.home_select_qijian_select);
                break;
            case R.id.select_reset:
                // A type without a panel (海外保险) has no currentSelector: nothing to reset.
                if (currentSelector != null) {
                    currentSelector.onReset();
                }
                // Beyond onReset, a QijianSelectPanel also has its grid selections cleared
                // explicitly.
                if (currentSelector != null && currentSelector instanceof QijianSelectPanel) {
                    QijianSelectPanel panel = (QijianSelectPanel) currentSelector;
                    panel.clearGridSelections();
                }
                break;
            case R.id.use_select_info_id:
                // Records formType 1 in the private PRODUCT_FROM preferences. commit writes
                // synchronously, so the value is stored before the event is posted and the screen
                // closes.
                SharedPreferences.Editor editor = context.getSharedPreferences("PRODUCT_FROM", Context.MODE_PRIVATE).edit();
                editor.putInt("formType", 1);
                editor.commit();

                // With a panel, confirmation goes through its onConfirm; the panel's view was
                // built by createView with this activity, which implements SelectCallback. With no
                // panel, onSelectConfirmed is called directly.
                if (currentSelector != null) {
                    currentSelector.onConfirm();
                } else {
                    onSelectConfirmed();
                }
                break;
        }
    }

    /**
     * Resets the outgoing panel before anything else, then updates the title and icon, shows the
     * button row, builds the new panel and records the tag. Example: tapping the zhaiquan item
     * passes LIST_ZHAI_QUAN, whose tag becomes both the title and currentProductName.
     */
    private void selectProduct(ProductType productType, ImageView icon, int resId) {
        if (currentSelector != null) {
            currentSelector.onReset();
        }
        productTitle.setText(productType.getProductTag());
        selectBtnLayout.setVisibility(View.VISIBLE);
        icon.setImageResource(resId);
        loadSelectView(productType.getValue());
        currentProductName = productType.getProductTag();
    }

    private void loadSelectView(int type) {
        // Drops the previous panel's view before adding the new one, so only one panel is shown at
        // a time.
        productSelectLayout.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The class name is the same key later given to releasePanels in onDestroy. createPanel
        // may return null, which leaves the area empty and currentSelector null.
        currentSelector = ProductSelectPanel.createPanel(type, true, getClass().getName());
        if (currentSelector != null) {
            // The scroll view is handed to the panel before its view is built and added with
            // MATCH_PARENT in both directions.
            currentSelector.setScrollView(scrollView);
            productSelectLayout.addView(currentSelector.createView(this, this), lp);
        }
    }

    private void resetItemImages() {
        qijiandianItem.icon.setImageResource(R.drawable.home_select_qijian);
        xintuoItem.icon.setImageResource(R.drawable.home_select_xintuo);
        ziguanItem.icon.setImageResource(R.drawable.home_select_ziguan);
        zhaiquanItem.icon.setImageResource(R.drawable.home_select_zhaiquan);
        zhengquanItem.icon.setImageResource(R.drawable.home_select_zhengquan);
        guquanItem.icon.setImageResource(R.drawable.home_select_guquan);
        chuangxinItem.icon.setImageResource(R.drawable.home_select_chuangxin);
        haiwaiBaoxianItem.icon.setImageResource(R.drawable.home_select_baoxian);
    }

    @Override
    public void onSelectConfirmed() {
        // Sends the current product tag under the source HOME_SELECT, then closes the screen.
        ProductEvents.ProductFilterState state = new ProductEvents.ProductFilterState("HOME_SELECT", currentProductName, null, true, false);
        ProductEvents.postProductTypeEvent(context, state);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the panel showing at destroy time is released, keyed by the same class name passed
        // to createPanel.
        if (currentSelector != null) {
            currentSelector.releasePanels(getClass().getName());
        }
    }
}
