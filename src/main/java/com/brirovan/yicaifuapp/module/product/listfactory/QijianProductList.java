/*
 * Hosts period products as a row of title tabs, one per ProductQijianType value, above a content
 * area. createContentView must run first: it builds the titles, fills itemMap and picks the
 * ProductQijianList controller for selectedIndex. Most list calls are forwarded to that current
 * qijianFactory. Tab changes from onClick or loadContent go through selectTab, which broadcasts
 * whether sort navigation shows, swaps the controller, and after 200 ms replaces the content view,
 * loads data and moves the indicator. onTotalCountChanged writes the count into the selected
 * title.
 */
package com.brirovan.yicaifuapp.module.product.listfactory;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.google.gson.internal.LinkedHashTreeMap;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianList;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianType;

import java.util.HashMap;
import java.util.Map;

/**
 * 期间产品主列表
 */
public class QijianProductList extends ProductListController implements OnClickListener, ProductListController.TotalCountListener {

    /**
     * Indicator under the titles; its width is matched to the selected title's text and it is
     * moved there by translationX.
     */
    private TextView huadong_text;
    private HorizontalScrollView scrollView;
    /**
     * Context from createContentView, used for broadcasts, density and the controller key.
     */
    private Context context2;

    /**
     * Index of the selected tab; it is also the title view's id, its child position in
     * title_layout and its itemMap key.
     */
    private int selectedIndex;
    private LinearLayout title_layout;//存放title
    private LinearLayout huadong_layout;//滑动的背景颜色
    /**
     * Height of contentLayout as read in selectTab's delayed run and passed to the controller.
     */
    private int contentHeight;
    private View rootView;
    /**
     * Class name of the hosting context, used as the key in destroyByKey.
     */
    private String contextName;

    /**
     * Broadcast by selectTab: the gone action for index 0, the show action for every other index.
     */
    public static String ACTION_SHOW_SORT_NAV = "com.brirovan.yicaifuapp.show_sort_select_navigation";
    public static String ACTION_GONE_SORT_NAV = "com.brirovan.yicaifuapp.gone_sort_select_navigation";
    /**
     * Tab index to type code and label, filled by stopRefreshing.
     */
    private Map<Integer, SortItem> itemMap = new LinkedHashTreeMap<>();
    private LinearLayout contentLayout;
    private static Map<Integer, Class> itemClasses = new HashMap<Integer, Class>();
    /**
     * Last flags given to loadContent, read later by selectTab's delayed run; a tab click
     * overwrites both with true.
     */
    private boolean needsRefresh;
    private boolean showFirst;


    /**
     * 按 ProductQijianType 的顺序填充排序项
     */
    private void stopRefreshing() {
        // Keys follow enum order, so index i matches the title view built at position i; a repeat
        // call overwrites the same keys.
        for (int i = 0; i < ProductQijianType.values().length; i++) {
            ProductQijianType e = ProductQijianType.values()[i];
            itemMap.put(i, new SortItem(e.getValue(), e.getProductTag()));
        }
    }

    /**
     * 更新标题的 title
     */
    @Override
    public void onTotalCountChanged(int count) {
        // Any failure, such as no title view at selectedIndex, is caught and printed.
        try {
            TextView textView = (TextView) title_layout.getChildAt(selectedIndex);

            String data = textView.getText().toString();
            // The old count is cut off at the first "(": with count 5, "X(12)" becomes "X(5)",
            // while count 0 leaves plain "X".
            String con = data.contains("(") ? data.substring(0, data.indexOf("(")) : data;
            con = con + (count > 0 ? "(" + count + ")" : "");
            textView.setText(con);

            // At density 2.0, a 100 px text gives 100 + 32 = 132 px.
            LayoutParams lp = (LayoutParams) huadong_text.getLayoutParams();
            //文本宽度加上左右各 8dp 的内边距
            lp.width = (int) ((int) textView.getPaint().measureText(textView.getText().toString()) + 2.0F * ScreenUtil.getDensity(context2) * 8.0F);
            huadong_text.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns -1 when the index has no entry, and that -1 is what then reaches
     * getOrCreateController.
     */
    private int getItemCode(int index) {
        int code = -1;
        if (itemMap.containsKey(index)) {
            code = itemMap.get(index).code;
        }
        return code;
    }

    /**
     * Current per-type controller, replaced by selectTab and switchFactory; every forwarding
     * method below acts on whichever is current.
     */
    private ProductQijianList qijianFactory;

    @Override
    public void loadPage(String result, int mPageNum, String tag) {
        qijianFactory.loadPage(result, mPageNum, tag);
    }

    @Override
    public void setEmptyState(int errorState) {
        qijianFactory.setEmptyState(errorState);
    }

    @Override
    public void refreshPage() {
        qijianFactory.refreshPage();
    }

    @Override
    public void resetFilters() {
        qijianFactory.resetFilters();
    }

    @Override
    public void showLoadingState() {
        qijianFactory.showLoadingState();
    }

    @Override
    protected void requestPage(boolean isLoadAll) {
        qijianFactory.requestPage(isLoadAll);
    }

    @Override
    public int getProductType() {
        return ProductType.LIST_QIJIAN.getValue();
    }

    @Override
    public int hasMoreData() {
        return qijianFactory.hasMoreData();
    }

    @Override
    public void onTabSelected(int position) {
        qijianFactory.onTabSelected(position);
    }

    @Override
    public void bindData(Object obj) {
    }

    @Override
    public String[] getTabNames() {
        return qijianFactory.getTabNames();
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return qijianFactory.getFilterMap();
    }

    @Override
    public void onDestroyController() {
        // Releases the controllers registered under the hosting context's class name.
        qijianFactory.destroyByKey(contextName);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        qijianFactory.onItemClick(parent, view, position, id);
    }

    @Override
    public View createContentView(final Context context) {
        // A second call returns the cached view without rebuilding titles or choosing a controller
        // again.
        if (rootView != null) {
            return rootView;
        }
        context2 = context;
        contextName = context.getClass().getName();

        rootView = inflateView(context, R.layout.qijian_layout);

        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView);
        huadong_layout = (LinearLayout) rootView.findViewById(R.id.huadong_layout);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);

        title_layout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        huadong_text = (TextView) rootView.findViewById(R.id.huadong_text);


        TextView textView;
        //为每个类型生成一个标题项
        for (int i = 0; i < ProductQijianType.values().length; i++) {
            ProductQijianType type = ProductQijianType.values()[i];
            textView = new TextView(context);
            // Density is cast to int before the multiply, so at density 2.75 the padding is 2 × 8
            // = 16 px.
            textView.setPadding((int) ScreenUtil.getDensity(context) * 8, 0, (int) ScreenUtil.getDensity(context) * 8, 0);
            textView.setTextColor(context.getResources().getColor(R.color.black));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            textView.setText(type.getProductTag());
            title_layout.addView(textView, lp);
            textView.setOnClickListener(this);
            textView.setSingleLine();//设置为一行
            // The id equals the index so onClick can read the tab index straight from the view.
            textView.setId(i);
        }
        // Starting width of one fifth of the screen, used until selectTab or a count update sizes
        // it from text.
        huadong_text.getLayoutParams().width = ScreenUtil.screenWidth / 5;

        // Fills itemMap before getItemCode reads it.
        stopRefreshing();
        qijianFactory = ProductQijianList.getOrCreateController(getItemCode(selectedIndex), true, context.getClass().getName());
        qijianFactory.setTotalCountListener(this);
        return rootView;
    }

    @Override
    public void loadContent(boolean showFirst, boolean needsRefresh) {
        // Stored for selectTab's delayed run, which reads these fields rather than parameters.
        this.showFirst = showFirst;
        this.needsRefresh = needsRefresh;

        //重新加载当前选中的标签页
        selectTab(selectedIndex, rootView, false);

    }

    /**
     * 按钮添加点击事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // A click on the tab already selected does nothing.
        if (selectedIndex != id) {
            // true makes the delayed run reset filters and force showFirst and needsRefresh.
            selectTab(id, v, true);

        }
        // Set after selectTab starts; selectTab works from its index argument, not from this
        // field.
        selectedIndex = id;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the selected tab index.
     */
    public int delayResetListView() {
        return selectedIndex;
    }

    private void selectTab(final int index, final View v, final boolean isFaily) {
        // Index 0 hides the sort navigation and any other index shows it.
        if (0 == index) {
            Intent intent = new Intent(ACTION_GONE_SORT_NAV);
            context2.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(ACTION_SHOW_SORT_NAV);
            context2.sendBroadcast(intent);
        }

        // The controller is swapped at once, so forwarded calls made during the 200 ms delay
        // already reach the new one.
        qijianFactory = ProductQijianList.getOrCreateController(getItemCode(index), true, context2.getClass().getName());
        qijianFactory.setTotalCountListener(this);
        //处理滑动部分

        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Height is read inside the delayed run and handed to the controller before its
                // view is created.
                contentHeight = contentLayout.getHeight();
                qijianFactory.setListHeight(contentHeight);

                // The previous tab's view is removed first, so the content area holds only the new
                // controller's view.
                contentLayout.removeAllViews();

                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                // v is the clicked title, or rootView when called from loadContent; its context
                // builds the content view.
                contentLayout.addView(qijianFactory.createContentView(v.getContext()), params);

                // Only the click path forces both flags and resets filters; the loadContent path
                // keeps the caller's flags.
                if (isFaily) {
                    showFirst = true;
                    needsRefresh = true;
                    qijianFactory.resetFilters();
                }
                //选中的page加载数据
                qijianFactory.loadContent(showFirst, needsRefresh);

                try {
                    TextView textView = (TextView) title_layout.getChildAt(index);
                    LayoutParams lp = (LayoutParams) huadong_text.getLayoutParams();
                    lp.width = (int) ((int) textView.getPaint().measureText(textView.getText().toString()) + 2.0F * ScreenUtil.getDensity(context2) * 8.0F);
                    huadong_text.setLayoutParams(lp);
                    // The indicator slides to the title's left edge. The scroll target is that
                    // edge minus half the screen: left 900 on a 1080 px screen scrolls to 360.
                    huadong_text.animate().translationX(textView.getLeft());
                    scrollView.smoothScrollTo(textView.getLeft() - ScreenUtil.screenWidth / 2, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * 根据类型生成不同的 controller
     *
     * @param isStem
     * @param contextName
     */
    public ProductQijianList switchFactory(boolean isStem, String contextName) {

        stopRefreshing();
        this.contextName = contextName;
        qijianFactory = ProductQijianList.getOrCreateController(getItemCode(selectedIndex), isStem, contextName);

        return qijianFactory;
    }

    /**
     * Pairs a type's code, passed to getOrCreateController, with its tag.
     */
    private class SortItem {
        int code;
        String label;

        SortItem(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }
}
