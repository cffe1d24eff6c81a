package com.brirovan.yicaifuapp.module.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.common.view.TitleVIew;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.home.MainActivity;
import com.brirovan.yicaifuapp.module.product.listfactory.ProductListController;
import com.brirovan.yicaifuapp.module.product.listfactory.QijianProductList;
import com.brirovan.yicaifuapp.module.product.select.ProductSelectActivity;
import com.brirovan.yicaifuapp.module.transaction.SearchProductActivityV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The products tab of MainActivity: one page per product type, in the order of the home tab's
 * product icons, each a list controller from ProductListController.createController keyed by this
 * class. Above the page: its sort bar (the controller's tab names) and the filter button that opens
 * ProductSelectActivity for the types that have a panel. A filter chosen on the home tab arrives as
 * the KeyValue ProductEvents.productTypeAction and selects the page of its title.
 */
public class ProductCenterActivity extends BaseActivity implements View.OnClickListener {

    /** Sent when the compare list changes, so shown product rows redraw their compare button. */
    public static String productRefreshAction = "com.brirovan.yicaifuapp.action.PRODUCT_REFRESH_ACTION";

    /**
     * Matched in onActivityResult to tell the filter panel's result apart.
     */
    private static final int REQUEST_SELECT = 1;

    /** The pages, in the order of the home tab's product icons. */
    static final ProductType[] PAGE_TYPES = {ProductType.LIST_QIJIAN, ProductType.LIST_NEWEST, ProductType.LIST_HOT,
            ProductType.LIST_JI_HE_XIN_TUO, ProductType.LIST_JI_HE_ZI_GUAN, ProductType.LIST_ZHAI_QUAN,
            ProductType.LIST_ZHENG_QUAN, ProductType.LIST_GU_QUAN, ProductType.LIST_CHUANG_XIN,
            ProductType.LIST_HAI_WAI_BAO_XIAN};

    /**
     * Indexed like PAGE_TYPES and filled lazily by getController.
     */
    private final ProductListController[] controllers = new ProductListController[PAGE_TYPES.length];
    /**
     * Each page's content view is made once and reused on later visits.
     */
    private final View[] pageViews = new View[PAGE_TYPES.length];
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<TextView> sortViews = new ArrayList<>();
    private LinearLayout sortBar;
    private LinearLayout sortLayout;
    private TextView filterView;
    private FrameLayout pageLayout;
    /**
     * -1 until the first page is shown. The receiver, updateSortBar, onActivityResult and
     * onDestroy all check it.
     */
    private int currentPage = -1;
    /** False while the Qijian page shows its "全部" series, which has no sort and no filter. */
    private boolean qijianSortVisible = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (QijianProductList.ACTION_SHOW_SORT_NAV.equals(action) || QijianProductList.ACTION_GONE_SORT_NAV.equals(action)) {
                // Only the Qijian page reads this flag; see updateSortBar.
                qijianSortVisible = QijianProductList.ACTION_SHOW_SORT_NAV.equals(action);
                updateSortBar();
            } else if (productRefreshAction.equals(action)) {
                if (currentPage >= 0) {
                    // Only the shown page's controller is refreshed.
                    controllers[currentPage].showLoadingState();
                }
            } else if (MainActivity.CLEAR_SELECT_INFO_ACTION.equals(action)) {
                // The saved filters of every page made here are dropped and the lists reloaded.
                if (currentPage >= 0) {
                    // The key is this class's name, the same key each controller is created with.
                    controllers[currentPage].reloadByKey(getClass().getName());
                }
            }
        }
    };

    @Override
    protected void initview() {
        setContentView(R.layout.product_center_layout);
        baseNewTitleBarView.setCenterTitle("产品");
        baseNewTitleBarView.getLay_left().setVisibility(View.GONE);
        TitleVIew.TitleItem searchItem = new TitleVIew.TitleItem();
        searchItem.text = "搜索";
        searchItem.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View v, TitleVIew.TitleItem item) {
                openSearch();
            }
        };
        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(searchItem);
        baseNewTitleBarView.setItems(items);

        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.product_center_tabs);
        sortBar = (LinearLayout) findViewById(R.id.product_center_sort_bar);
        sortLayout = (LinearLayout) findViewById(R.id.product_center_sort_layout);
        filterView = (TextView) findViewById(R.id.product_center_filter);
        pageLayout = (FrameLayout) findViewById(R.id.product_center_page);
        int padding = ScreenUtil.dp2px(this, 12);
        for (int i = 0; i < PAGE_TYPES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(PAGE_TYPES[i].getProductTag());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Page tabs carry tags of 0 or more. Sort tabs carry negative tags, and onClick tells
            // them apart by sign.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabViews.add(tab);
        }
    }

    @Override
    protected void setListeners() {
        filterView.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(QijianProductList.ACTION_SHOW_SORT_NAV);
        filter.addAction(QijianProductList.ACTION_GONE_SORT_NAV);
        filter.addAction(productRefreshAction);
        filter.addAction(MainActivity.CLEAR_SELECT_INFO_ACTION);
        // Unregistered in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initdata() {
        // The first page is shown and loaded at start, which makes currentPage 0.
        showPage(0, true);
    }

    /** The page's controller, made with its content view the first time the page is shown. */
    private ProductListController getController(int page) {
        if (controllers[page] == null) {
            // The class name ties the controller to this screen, for reloadByKey and destroyByKey.
            controllers[page] = ProductListController.createController(PAGE_TYPES[page].getValue(), true, getClass().getName());
            pageViews[page] = controllers[page].createContentView(this);
        }
        return controllers[page];
    }

    /** Shows the page; with load, the controller loads its content as it does when first shown. */
    private void showPage(int page, boolean load) {
        ProductListController controller = getController(page);
        if (page != currentPage) {
            currentPage = page;
            // The frame holds only one page view at a time.
            pageLayout.removeAllViews();
            // A view can have only one parent, so it is detached first; addView would throw
            // otherwise.
            ViewGroup parent = (ViewGroup) pageViews[page].getParent();
            if (parent != null) {
                parent.removeView(pageViews[page]);
            }
            pageLayout.addView(pageViews[page], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            for (int i = 0; i < tabViews.size(); i++) {
                tabViews.get(i).setTextColor(getResources().getColor(i == page ? R.color.yicaifu_theme : R.color.black));
            }
            // A page chosen elsewhere (the home tab) brings its tab into sight.
            ((HorizontalScrollView) tabViews.get(page).getParent().getParent()).smoothScrollTo(tabViews.get(page).getLeft(), 0);
            // The sort bar is rebuilt only on a page change. eventBusHandler rebuilds it again
            // after a filter.
            updateSortBar();
        }
        if (load) {
            // Called without load from eventBusHandler, so the page does not load before its
            // filter is handed over.
            controller.loadContent(false, true);
        }
    }

    /** Builds the sort bar of the shown page from its tab names; hidden when it has neither sort nor filter. */
    private void updateSortBar() {
        if (currentPage < 0) {
            return;
        }
        ProductListController controller = controllers[currentPage];
        String[] names = controller.getTabNames();
        sortLayout.removeAllViews();
        sortViews.clear();
        for (int i = 0; i < names.length; i++) {
            TextView sortView = new TextView(this);
            sortView.setText(names[i]);
            sortView.setTextSize(12);
            sortView.setSingleLine();
            sortView.setGravity(Gravity.CENTER);
            // Sort index i is stored as -1 - i: 0 becomes -1 and 1 becomes -2. It is decoded at
            // onClick and never clashes with page tags.
            sortView.setTag(-1 - i);
            sortView.setOnClickListener(this);
            sortLayout.addView(sortView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            sortViews.add(sortView);
        }
        // The controller's hasMoreData value is used as the highlighted sort index.
        markSort(controller.hasMoreData());
        boolean hasPanel = hasFilterPanel(PAGE_TYPES[currentPage]);
        filterView.setVisibility(hasPanel ? View.VISIBLE : View.GONE);
        // The bar shows when there is a sort or a filter, except on Qijian while its "全部" series
        // hides it.
        boolean visible = (names.length > 0 || hasPanel)
                && (PAGE_TYPES[currentPage] != ProductType.LIST_QIJIAN || qijianSortVisible);
        sortBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An index matching no sort view, such as -1, highlights none.
     */
    private void markSort(int selected) {
        for (int i = 0; i < sortViews.size(); i++) {
            sortViews.get(i).setTextColor(getResources().getColor(i == selected ? R.color.yicaifu_theme : R.color.black));
        }
    }

    /** Filter panels exist for the Qijian store and the six fund and trust types. */
    private static boolean hasFilterPanel(ProductType type) {
        // This relies on the values of the types from LIST_JI_HE_XIN_TUO to LIST_CHUANG_XIN. Any
        // type whose value falls in that range also gets the filter button.
        return type == ProductType.LIST_QIJIAN
                || (type.getValue() >= ProductType.LIST_JI_HE_XIN_TUO.getValue() && type.getValue() <= ProductType.LIST_CHUANG_XIN.getValue());
    }

    @Override
    public void onClick(View v) {
        if (v == filterView) {
            openFilter();
            return;
        }
        // Apart from filterView, every view using this listener carries an Integer tag.
        int tag = (Integer) v.getTag();
        if (tag >= 0) {
            showPage(tag, true);
        } else {
            // A sort tab: the controller keeps the index and reloads with the sort code of its name.
            ProductListController controller = controllers[currentPage];
            int index = -1 - tag;
            controller.onTabSelected(index);
            controller.setEmptyState(controller.getFilterMap().get(controller.getTabNames()[index]));
            markSort(controller.hasMoreData());
        }
    }

    private void openFilter() {
        Intent intent = new Intent(this, ProductSelectActivity.class);
        // The panel is chosen by the page's type value.
        intent.putExtra("select_type", PAGE_TYPES[currentPage].getValue());
        ProductListController controller = controllers[currentPage];
        if (controller instanceof QijianProductList) {
            // The panel of the series shown; its own series tabs stay hidden.
            intent.putExtra("qijianselectindex", ((QijianProductList) controller).delayResetListView());
            intent.putExtra("showqijiantab", false);
        }
        startActivityForResult(intent, REQUEST_SELECT);
    }

    private void openSearch() {
        SearchProductActivityV2.SearchProductActivityV2InitInfo info = new SearchProductActivityV2.SearchProductActivityV2InitInfo();
        ProductType type = PAGE_TYPES[currentPage];
        // The newest and hot lists search nothing themselves, so they search all products.
        info.searchType = type == ProductType.LIST_NEWEST || type == ProductType.LIST_HOT
                ? ProductType.LIST_ALLPRODUCT_NAME.getValue() : type.getValue();
        if (controllers[currentPage] instanceof QijianProductList) {
            info.qijianselectindex = ((QijianProductList) controllers[currentPage]).delayResetListView();
        }
        SearchProductActivityV2.launch(this, info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed panel reloads the list. A cancel keeps it as it was.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && currentPage >= 0) {
            controllers[currentPage].refreshPage();
        }
    }

    /**
     * The filter chosen on the home tab: the page whose tag is its title is shown, then the
     * controller resets (when the state asks) and loads with it.
     */
    @Override
    public void eventBusHandler(KeyValue keyValue) {
        // The instanceof test skips values of another kind sent under the same key.
        if (ProductEvents.productTypeAction.equals(keyValue.key) && keyValue.value instanceof ProductEvents.ProductFilterState) {
            ProductEvents.ProductFilterState state = (ProductEvents.ProductFilterState) keyValue.value;
            for (int i = 0; i < PAGE_TYPES.length; i++) {
                // The state is matched by title against the tab text. A title matching no tab does
                // nothing.
                if (PAGE_TYPES[i].getProductTag().equals(state.title)) {
                    showPage(i, false);
                    // Reached only after showPage, so controllers[i] exists.
                    controllers[i].onFilterChanged(state);
                    // showPage redraws the bar only on a page change, so it is redrawn here after
                    // the filter.
                    updateSortBar();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no broadcast reaches a controller after it is destroyed.
        unregisterReceiver(receiver);
        if (currentPage >= 0) {
            // destroyByKey gets this class's name, the key every controller here was created with.
            controllers[currentPage].destroyByKey(getClass().getName());
        }
        super.onDestroy();
    }
}
