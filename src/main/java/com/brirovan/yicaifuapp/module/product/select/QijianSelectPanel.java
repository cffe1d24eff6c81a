/*
 * Hosts a row of five tab labels above a content area and swaps in a different filter panel from
 * QijianViewFactory for each tab. createView inflates the layout once, wires the labels, builds
 * the position-to-type table from ProductQijianSelectType and shows the panel for selectedIndex;
 * later calls return the cached view. A tap resets the current sub-panel, repaints every label
 * gray and then the tapped one red, and replaces the content only when the position changes.
 * Reset, confirm, release and the panel name are all forwarded to whichever sub-panel was built
 * last.
 */
package com.brirovan.yicaifuapp.module.product.select;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.product.select.filter.QijianViewFactory;

import java.util.Map;

/**
 * 启简-搜索
 */
public class QijianSelectPanel extends ProductSelectPanel implements View.OnClickListener {
    private TextView mingshanText, dachuanText, senlinText, qunxingText, haiyangText;
    private QijianViewFactory contentView;
    private Context panelContext;
    private SelectCallback selectCallback;
    private View rootView;
    /**
     * Position of the tab whose panel is shown. When set before the first createView it picks the
     * initial panel; afterwards onClick compares against it to avoid rebuilding the same tab.
     */
    private int selectedIndex;
    private LinearLayout titleLayout;
    /**
     * Read only while createView first builds the view, so setShowQijianTab must come before that
     * call to hide the title row.
     */
    private boolean titleVisible = true;
    /**
     * Maps tab position (0, 1, 2 ...) to the enum constant at that ordinal; filled during the
     * first createView.
     */
    private Map<Integer, QijianTab> tabs = new LinkedHashTreeMap<>();

    private class QijianTab {
        int type;
        String title;

        QijianTab(int type, String title) {
            this.type = type;
            this.title = title;
        }

    }

    private void initTabs() {
        int position = 0;
        for (int i = 0; i < ProductQijianSelectType.values().length; ++i) {
            ProductQijianSelectType qijianType = ProductQijianSelectType.values()[i];
            // Keys follow enum order, so position 0 gets the first constant's value and tag;
            // calling this again would overwrite the same keys rather than add more.
            tabs.put(position++, new QijianTab(qijianType.getValue(),qijianType.getProductTag()));
        }
    }

    private int getTabType(int position) {
        // A position with no tab, such as the -1 left by an unmatched click id, yields type -1,
        // which goes straight to the factory.
        return tabs.containsKey(position) ? tabs.get(position).type : -1;
    }

    @Override
    public String getPanelName() {
        return contentView.getPanelName();
    }

    @Override
    public void setShowQijianTab(boolean visible) {
        this.titleVisible = visible;
    }

    @Override
    public void setQijianIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public View createView(Context context, SelectCallback callback) {
        // The view is built once; later calls return it unchanged and ignore the new context and
        // callback.
        if (rootView != null)
            return rootView;
        panelContext = context;
        selectCallback = callback;
        rootView = inflateLayout(context, R.layout.home_qijian_layout);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
        mingshanText = (TextView) rootView.findViewById(R.id.mingshan_text);
        dachuanText = (TextView) rootView.findViewById(R.id.dachuan_text);
        senlinText = (TextView) rootView.findViewById(R.id.senlin_text);
        qunxingText = (TextView) rootView.findViewById(R.id.qunxing_text);
        haiyangText = (TextView) rootView.findViewById(R.id.haiyang_text);
        mingshanText.setOnClickListener(this);
        dachuanText.setOnClickListener(this);
        senlinText.setOnClickListener(this);
        qunxingText.setOnClickListener(this);
        haiyangText.setOnClickListener(this);
        if (titleVisible) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        initTabs();
        // Needs tabs filled first, since showContent looks up the type for selectedIndex.
        showContent(selectedIndex, rootView);
        return rootView;
    }

    @Override
    public void onReset() {
        contentView.onReset();
    }

    @Override
    public void onConfirm() {
        contentView.onConfirm();
    }

    @Override
    public void release() {
        contentView.releasePanels(panelContext.getClass().getName());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All five labels go back to gray before the tapped one is painted red, so exactly one
        // matched label stays highlighted.
        clearGridSelections();
        if (contentView != null) {
            // The current sub-panel is reset even when the same tab is tapped again.
            contentView.onReset();
        }
        int position = -1;
        switch (v.getId()) {
            case R.id.mingshan_text:
                position = 0;
                mingshanText.setBackgroundResource(R.drawable.shape_red);
                mingshanText.setTextColor(0xFFFFFFFF);
                break;
            case R.id.dachuan_text:
                position = 1;
                dachuanText.setBackgroundResource(R.drawable.shape_red);
                dachuanText.setTextColor(0xFFFFFFFF);
                break;
            case R.id.senlin_text:
                position = 2;
                senlinText.setBackgroundResource(R.drawable.shape_red);
                senlinText.setTextColor(0xFFFFFFFF);
                break;
            case R.id.qunxing_text:
                position = 3;
                qunxingText.setBackgroundResource(R.drawable.shape_red);
                qunxingText.setTextColor(0xFFFFFFFF);
                break;
            case R.id.haiyang_text:
                position = 4;
                haiyangText.setBackgroundResource(R.drawable.shape_red);
                haiyangText.setTextColor(0xFFFFFFFF);
                break;
        }
        // Example: with selectedIndex 0, tapping the dachuan label gives position 1, builds the
        // panel for the second enum type and stores 1; tapping mingshan while at 0 only resets the
        // existing panel.
        if (selectedIndex != position) {
            showContent(position, v);
        }
        selectedIndex = position;
    }

    public void clearGridSelections() {

        mingshanText.setBackgroundResource(R.drawable.shape_gray);
        mingshanText.setTextColor(0xFF838383);
        dachuanText.setBackgroundResource(R.drawable.shape_gray);
        dachuanText.setTextColor(0xFF838383);
        senlinText.setBackgroundResource(R.drawable.shape_gray);
        senlinText.setTextColor(0xFF838383);
        qunxingText.setBackgroundResource(R.drawable.shape_gray);
        qunxingText.setTextColor(0xFF838383);
        haiyangText.setBackgroundResource(R.drawable.shape_gray);
        haiyangText.setTextColor(0xFF838383);
    }

    private void showContent(int position, View v) {
        // The new panel replaces contentView, so every later reset, confirm, release or name
        // lookup goes to it; the context class name passed here matches the key release hands to
        // releasePanels.
        contentView = QijianViewFactory.instantiatePanel(getTabType(position), true, v.getContext().getClass().getName());
        // Old content is removed first so only one sub-panel fills the area, at full width and
        // height.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView.createView(v.getContext(), selectCallback), params);
    }

}
