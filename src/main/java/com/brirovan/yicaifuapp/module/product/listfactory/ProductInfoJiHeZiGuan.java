/*
 * Drives the asset-management list. requestPage sends a ProductGetList query built from a shared
 * condition object. A search through loadPage logs an event, resets the condition to the title and
 * tags the request isSearch. Browsing reloads ten filter fields from ZiguanSelectFragment's
 * preferences before every page. setEmptyState stores the order and reloads, resetFilters wipes
 * the saved choices, and onDestroyController clears the adapter's items.
 */
package com.brirovan.yicaifuapp.module.product.listfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.ZiguanSelectFragment;

import java.util.Map;

/**
 * 集合资管: the asset-management products (product type id 2), from ProductGetList like the trusts;
 * filters come from ZiguanSelectFragment's preferences, whose keys are the trust panel's.
 */
public class ProductInfoJiHeZiGuan extends ProductListController {

    /**
     * The condition type is borrowed from the trust list, so the preference keys below must match
     * that panel's. Its fields persist across pages until loadPage resets them or browsing reloads
     * them.
     */
    private ProductJiJHeXinTuo.SearchCondition condition = new ProductJiJHeXinTuo.SearchCondition();
    /**
     * The last position passed to onTabSelected, and 0 until then; hasMoreData returns it.
     */
    private int tabPosition;

    @Override
    public void loadPage(String title, int titleType, String subTitle) {
        // The search event is logged before the title check, so empty searches are counted as
        // well.
        AnalyticsHelper.onEvent(context, "zgsearch");
        // Search mode stays on even if the toast below stops the request, so a later requestPage
        // still skips the preference filters.
        refreshEnabled = true;
        condition.reset();
        condition.title = title;
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("产品名称不能为空");
            // Leaves the list as it was, with the reset condition holding the empty title.
            return;
        }
        resetPageNumber();
        requestPage(true);
    }

    @Override
    public void refreshPage() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            productList.clear();
            pageNumber = 1;
        }
        resetPageNumber();
        requestPage(true);
    }

    @Override
    protected void requestPage(boolean isClear) {
        // The adapter is given the current search title before every request.
        adapter.setSearchKeyword(condition.title);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClear", isClear);
        // Browsing reads the panel's saved choices on every page; a search keeps what loadPage set.
        if (!refreshEnabled) {
            // Preferences are read on every browsing request, so choices saved by the panel take
            // effect on the next page without any other call.
            SharedPreferences sp = context.getSharedPreferences(ZiguanSelectFragment.class.getSimpleName(), Context.MODE_PRIVATE);
            condition.qiXians = sp.getString("qiXians", null);
            condition.prices = sp.getString("prices", null);
            condition.touZiLingYus = sp.getString("touZiLingYus", null);
            condition.levels = sp.getString("levels", null);
            condition.provinceIds = sp.getString("provinceIds", null);
            condition.payStatuses = sp.getString("payStatuses", null);
            condition.hiddenPrices = sp.getString("hiddenPrices", null);
            condition.saleStatuses = sp.getString("saleStatuses", null);
            condition.dyls = sp.getString("dyls", null);
            condition.daXiaos = sp.getString("daXiaos", null);
        } else {
            bundle.putBoolean("isSearch", true);
        }
        // The arguments are matched by position only. Swapping two of these String fields would
        // send one filter's value in another's slot without any error.
        String requestData = RequestJsonBuilder.buildProductQuery(context, UserPrefs.getLogin(context),
                String.valueOf(ProductType.LIST_JI_HE_ZI_GUAN.getProductId()), condition.saleStatuses, condition.qiXians,
                condition.touZiLingYus, condition.payStatuses, condition.provinceIds, condition.hiddenPrices,
                condition.daXiaos, condition.prices, condition.orderBy, pageNumber, pageSize,
                condition.levels, condition.shouyeBiao, condition.title, condition.dyls, condition.isStructuring);
        // isSelect is true when any of the ten preference-backed fields is non-empty; the title,
        // orderBy, shouyeBiao and isStructuring do not count. For example, with only levels set,
        // the negated all-empty test gives true.
        boolean isSelect = !(TextUtils.isEmpty(condition.saleStatuses) && TextUtils.isEmpty(condition.hiddenPrices)
                && TextUtils.isEmpty(condition.qiXians) && TextUtils.isEmpty(condition.touZiLingYus)
                && TextUtils.isEmpty(condition.payStatuses) && TextUtils.isEmpty(condition.levels)
                && TextUtils.isEmpty(condition.prices) && TextUtils.isEmpty(condition.daXiaos)
                && TextUtils.isEmpty(condition.dyls) && TextUtils.isEmpty(condition.provinceIds));
        bundle.putBoolean("isSelect", isSelect);
        loadingView.addRequest(RequestFactory.requestV2(context,
                "https://api.example/api/Product/ProductGetList", requestData, StockProductInfoResponse.class, null, bundle, this));
        loadingView.start();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Every tap is logged, before the null-item check.
        AnalyticsHelper.onEvent(context, "xtzg");
        StockProductInfoResponse spi = (StockProductInfoResponse) parent.getAdapter().getItem(position);
        if (spi != null) {
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(spi.getId()), String.valueOf(spi.getProductTypeId()), spi.getsTitle());
        }
    }

    @Override
    public int getProductType() {
        return ProductType.LIST_JI_HE_ZI_GUAN.getValue();
    }

    @Override
    public void resetFilters() {
        // Only the saved choices and paging are reset here. The in-memory fields take the empty
        // values on the next request made in browsing mode.
        refreshing = true;
        pageNumber = 1;
        SharedPreferences.Editor ed = context.getSharedPreferences(ZiguanSelectFragment.class.getSimpleName(), Context.MODE_PRIVATE).edit();
        ed.clear();
        // commit writes synchronously, so the next request reads the cleared preferences.
        ed.commit();
    }

    @Override
    public void showLoadingState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int hasMoreData() {
        return tabPosition;
    }

    @Override
    public View createContentView(Context activity) {
        View mainContent = inflateView(activity, R.layout.trust_layout);
        bindListView((PullToRefreshAutoLoadMoreListView) mainContent.findViewById(R.id.product_asstest_trust_list_id), false);
        return mainContent;
    }

    @Override
    public void onDestroyController() {
        // This list clears its adapter items on destroy; the equity and insurance lists leave
        // theirs.
        adapter.resetItems();
    }

    @Override
    public void loadContent(boolean isForceRefresh, boolean isShowProcess) {
        loadData(isForceRefresh, isShowProcess);
    }

    @Override
    public void onTabSelected(int position) {
        tabPosition = position;
    }

    @Override
    public String[] getTabNames() {
        // The full sort names pair with fullSortOptions; the value chosen comes back through
        // setEmptyState.
        return ProductFilterOptions.getFullSortNames();
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return ProductFilterOptions.fullSortOptions;
    }

    @Override
    public void bindData(Object data) {
    }

    @Override
    public void setEmptyState(int emptyState) {
        // The chosen order is stored in the condition and a refresh follows, so page 1 is fetched
        // with the new order.
        condition.orderBy = emptyState;
        refreshPage();
    }
}
