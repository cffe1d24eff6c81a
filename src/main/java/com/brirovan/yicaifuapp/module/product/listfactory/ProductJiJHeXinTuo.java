/*
 * Runs one product list screen. loadPage starts a keyword search, while refreshPage and
 * setEmptyState reload from page one. All of them end in requestPage, which fills the shared
 * SearchCondition, builds the query JSON and passes it, together with this controller and a flag
 * bundle, to loadingView. Outside search mode the filter fields are read from the
 * SharedPreferences file named after XintuoSelectFragment, and resetFilters wipes that file.
 * Tapping a row opens that product's detail page.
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
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.XintuoSelectFragment;

import java.io.Serializable;
import java.util.Map;

public class ProductJiJHeXinTuo extends ProductListController {

    /**
     * Mutated in place and never replaced. A sort order stored by setEmptyState therefore stays in
     * effect for later pages and refreshes until loadPage calls reset().
     */
    private SearchCondition m1CSC = new SearchCondition();

    @Override
    public void loadPage(String title, int titleType, String subTitle) {
        AnalyticsHelper.onEvent(this.context, "zgsearch");
        // Once set here, refreshEnabled makes requestPage skip the saved filters. Nothing in this
        // class sets it back to false.
        this.refreshEnabled = true;
        // Resetting before the empty-title check means a blank search still discards earlier
        // filters and sort order even though nothing is sent. For example, loadPage("", ...)
        // leaves every string field null and orderBy at -1, shows the toast and returns.
        this.m1CSC.reset();
        this.m1CSC.title = title;
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("产品名称不能为空");
            return;
        }
        this.resetPageNumber();
        this.requestPage(true);
    }

    @Override
    public void refreshPage() {
        // With no network, the cached rows are dropped and pageNumber is forced to 1. The request
        // is still attempted in both cases.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            this.productList.clear();
            this.pageNumber = 1;
        }
        this.resetPageNumber();
        this.requestPage(true);
    }

    @Override
    protected void requestPage(boolean isClear) {
        // Runs on every request, refreshes included, so the adapter always holds the condition's
        // current title, which is null after a bare reset.
        this.adapter.setSearchKeyword(this.m1CSC.title);


        Bundle bundle = new Bundle();
        bundle.putBoolean("isClear", isClear);

        // Saved panel selections are used only outside search mode, and each missing key yields
        // null. isStructuring is not among the keys read, so it keeps the null that reset() gave
        // it. In search mode the filters stay as loadPage left them, and only the title narrows
        // the query.
        if (!this.refreshEnabled) {
            SharedPreferences sp = this.context.getSharedPreferences(XintuoSelectFragment.class.getSimpleName(), Context.MODE_PRIVATE);
            this.m1CSC.qiXians = sp.getString("qiXians", null);
            this.m1CSC.prices = sp.getString("prices", null);
            this.m1CSC.touZiLingYus = sp.getString("touZiLingYus", null);
            this.m1CSC.levels = sp.getString("levels", null);
            this.m1CSC.provinceIds = sp.getString("provinceIds", null);
            this.m1CSC.payStatuses = sp.getString("payStatuses", null);
            this.m1CSC.hiddenPrices = sp.getString("hiddenPrices", null);
            this.m1CSC.saleStatuses = sp.getString("saleStatuses", null);
            this.m1CSC.dyls = sp.getString("dyls", null);
            this.m1CSC.daXiaos = sp.getString("daXiaos", null);
        } else {
            bundle.putBoolean("isSearch", this.refreshEnabled);
        }

        // The user id comes from UserPrefs. ProductZhaiQuanJiJin passes "3" where this call passes
        // "1".
        int uId = UserPrefs.getLogin(this.context);
        String requestData = RequestJsonBuilder.buildProductQuery(this.context, uId, "1", m1CSC.saleStatuses, m1CSC.qiXians,
                m1CSC.touZiLingYus, m1CSC.payStatuses, m1CSC.provinceIds, m1CSC.hiddenPrices,
                m1CSC.daXiaos, m1CSC.prices, m1CSC.orderBy, this.pageNumber, this.pageSize,
                m1CSC.levels, m1CSC.shouyeBiao, m1CSC.title, m1CSC.dyls, m1CSC.isStructuring);

        Boolean isSelect = false;
        // isSelect becomes true when any one of these ten fields is non-empty, and
        // TextUtils.isEmpty treats null and "" alike. For example, only prices set to "2" gives
        // true, while the all-null state after loadPage gives false. title, orderBy and
        // isStructuring play no part.
        if (TextUtils.isEmpty(m1CSC.saleStatuses)
                && TextUtils.isEmpty(m1CSC.hiddenPrices)
                && TextUtils.isEmpty(m1CSC.qiXians)
                && TextUtils.isEmpty(m1CSC.touZiLingYus)
                && TextUtils.isEmpty(m1CSC.payStatuses)
                && TextUtils.isEmpty(m1CSC.levels)
                && TextUtils.isEmpty(m1CSC.prices)
                && TextUtils.isEmpty(m1CSC.daXiaos)
                && TextUtils.isEmpty(m1CSC.dyls)
                && TextUtils.isEmpty(m1CSC.provinceIds)
                ) {
            isSelect = false;
        } else {
            isSelect = true;
        }
        bundle.putBoolean("isSelect", isSelect);

        this.loadingView.execute(RequestFactory.requestV2(this.context,
                "https://api.example/api/Product/ProductGetList", requestData, StockProductInfoResponse.class, null, bundle, this));
        this.loadingView.start();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        AnalyticsHelper.onEvent(this.context, "xtzg");
        // The row is taken from the AdapterView's own adapter at the tapped position. A null row
        // opens nothing.
        StockProductInfoResponse spi = (StockProductInfoResponse) parent.getAdapter().getItem(position);
        if (spi != null) {
            ProductDetailWebActivity.launchProductDetail(this.context, String.valueOf(spi.getId()), String.valueOf(spi.getProductTypeId()), spi.getsTitle());
        }
    }

    /**
     * The instance initializer calls reset(), so a new condition starts with every string filter
     * except bid null, and orderBy and shouyeBiao at -1. reset() never touches bid.
     */
    public static class SearchCondition implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public int shouyeBiao;
        public String qiXians;
        public String prices;
        public String touZiLingYus;
        public String levels;
        public String provinceIds;
        public String payStatuses;
        public String hiddenPrices;
        public String saleStatuses;
        public String dyls;
        public String daXiaos;
        public int orderBy;
        public String isStructuring;
        public String bid;

        {
            reset();
        }

        public void reset() {
            this.qiXians = null;
            this.touZiLingYus = null;
            this.payStatuses = null;
            this.provinceIds = null;
            this.hiddenPrices = null;
            this.saleStatuses = null;
            this.daXiaos = null;
            this.prices = null;
            this.orderBy = -1;
            this.levels = null;
            this.shouyeBiao = -1;
            this.title = null;
            this.dyls = null;
            this.isStructuring = null;
        }

    }

    @Override
    public int getProductType() {
        return ProductType.LIST_JI_HE_XIN_TUO.getValue();
    }

    @Override
    public void resetFilters() {
        // Sends no request. It only flags refreshing, rewinds to page 1 and empties the saved
        // selections with a synchronous commit(). The next requestPage outside search mode then
        // reads null for every key.
        this.refreshing = true;
        pageNumber = 1;
        SharedPreferences sp = this.context.getSharedPreferences(XintuoSelectFragment.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.clear();
        ed.commit();
    }

    @Override
    public void showLoadingState() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private int tabPosition;

    /**
     * Returns the last position passed to onTabSelected, or 0 before any tab has been chosen. It
     * never looks at the list itself.
     */
    @Override
    public int hasMoreData() {
        return tabPosition;
    }

    @Override
    public View createContentView(Context activity) {
        final View mainContent = inflateView(activity, R.layout.trust_layout);
        PullToRefreshAutoLoadMoreListView pullToRefreshListView = (PullToRefreshAutoLoadMoreListView) mainContent.findViewById(R.id.product_asstest_trust_list_id);
        this.bindListView(pullToRefreshListView, false);

        return mainContent;
    }

    @Override
    public void onDestroyController() {
        // Clearing the adapter's items on teardown is done only in this controller; the other two
        // leave onDestroyController empty.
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
        // The incoming value becomes the query's orderBy, followed by a full reload from page 1
        // through refreshPage.
        this.m1CSC.orderBy = emptyState;
        this.refreshPage();
    }
}
