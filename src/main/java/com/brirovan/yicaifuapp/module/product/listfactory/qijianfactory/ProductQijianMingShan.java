/*
 * Runs a filtered product list screen. It builds a fund query from up to eleven saved filters plus
 * a title, sort order and page, posts it through RequestFactory with this object as the callback,
 * and shows the results in a pull-to-refresh list under a banner image. The inherited
 * refreshEnabled flag picks the mode. loadPage turns it on and searches by title with every filter
 * cleared; otherwise requestPage reloads the filters from the SharedPreferences file named after
 * MingshanView. resetFilters wipes that file, and setEmptyState stores a sort value before
 * refreshPage reloads from the first page.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.filter.MingshanView;

import java.io.Serializable;
import java.util.Map;

public class ProductQijianMingShan extends ProductQijianList {

    /**
     * Carries every value that requestPage passes to RequestJsonBuilder.buildFundQuery. Every
     * String field uses null to mean no filter.
     */
    public static class SearchCondition implements Serializable {

        private static final long serialVersionUID = 1L;

        public String qiXians;
        public String fundTypes;
        public String payStatuses;
        public String provinceIds;
        public String hiddenPrices;
        public String saleStatuses;
        public String daXiaos;
        public String prices;
        public int orderBy;
        public int shouyeBiao;
        public String title;
        public String levels;
        public String dyls;
        public String bid;
        public String isStructuring;

        public SearchCondition() {
            reset();
        }

        /**
         * Sets orderBy and shouyeBiao to -1 and every other field except bid to null, so a reset
         * condition sends no filters.
         */
        public void reset() {
            qiXians = null;
            fundTypes = null;
            payStatuses = null;
            provinceIds = null;
            hiddenPrices = null;
            saleStatuses = null;
            daXiaos = null;
            prices = null;
            orderBy = -1;
            levels = null;
            shouyeBiao = -1;
            title = null;
            dyls = null;
            isStructuring = null;
        }
    }

    /**
     * One instance is kept for the controller's lifetime and changed in place. loadPage resets it,
     * setEmptyState sets its sort order, and requestPage fills in the filters.
     */
    private SearchCondition searchCondition = new SearchCondition();
    private int listType4;
    private View cachedView;

    /**
     * The reset and the mode switch happen before the empty check. An empty title therefore still
     * clears the saved condition and turns on search mode, but only a toast is shown and no
     * request is sent.
     */
    @Override
    public void loadPage(String text, int itemId, String ming) {
        AnalyticsHelper.onEvent(context, "zgsearch");
        refreshEnabled = true;
        searchCondition.reset();
        searchCondition.title = text;
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("产品名称不能为空");
            return;
        }
        // Restarts paging, so the title results start at the first page; true is passed on as
        // isClear in the request Bundle.
        resetPageNumber();
        requestPage(true);
    }

    /**
     * Puts the given value into orderBy and reloads from the first page through refreshPage.
     */
    @Override
    public void setEmptyState(int type) {
        searchCondition.orderBy = type;
        refreshPage();
    }

    /**
     * With no network it empties the list and sets pageNumber to 1 first. In both cases it then
     * resets the page number and requests with isClear true.
     */
    @Override
    public void refreshPage() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            productList.clear();
            pageNumber = 1;
        }
        resetPageNumber();
        requestPage(true);
    }

    /**
     * Clears every key in the filter preferences with a synchronous commit, so the next non-search
     * request finds all eleven filters null. It marks the list as refreshing but leaves the actual
     * reload to the caller.
     */
    @Override
    public void resetFilters() {
        refreshing = true;
        pageNumber = 1;
        SharedPreferences preferences = context.getSharedPreferences(MingshanView.class.getSimpleName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
    }

    @Override
    public void showLoadingState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the adapter's search keyword from the title before anything else, so the rows are shown
     * with the current search term.
     */
    @Override
    protected void requestPage(boolean isClear) {
        adapter.setSearchKeyword(searchCondition.title);

        Bundle parameters = new Bundle();
        parameters.putBoolean("isClear", isClear);
        // Outside search mode, all eleven filters are overwritten from preferences on every page
        // request, so the most recently saved choices always win. title, orderBy and shouyeBiao
        // are not stored there, and shouyeBiao stays -1 from reset.
        if (!refreshEnabled) {
            SharedPreferences prefs = context.getSharedPreferences(MingshanView.class.getSimpleName(),
                    Context.MODE_PRIVATE);
            searchCondition.qiXians = prefs.getString("qiXians", null);
            searchCondition.prices = prefs.getString("prices", null);
            searchCondition.fundTypes = prefs.getString("fundTypes", null);
            searchCondition.levels = prefs.getString("levels", null);
            searchCondition.provinceIds = prefs.getString("provinceIds", null);
            searchCondition.payStatuses = prefs.getString("payStatuses", null);
            searchCondition.hiddenPrices = prefs.getString("hiddenPrices", null);
            searchCondition.saleStatuses = prefs.getString("saleStatuses", null);
            searchCondition.dyls = prefs.getString("dyls", null);
            searchCondition.daXiaos = prefs.getString("daXiaos", null);
            searchCondition.isStructuring = prefs.getString("isStructuring", null);
        } else {
            // In search mode, no preferences are read; the filters keep whatever loadPage's reset
            // left, which is null, and the Bundle is marked isSearch.
            parameters.putBoolean("isSearch", refreshEnabled);
        }

        int sessionId = UserPrefs.getLogin(context);
        // A fixed channel value, always sent as the third argument of buildFundQuery.
        String splitChannel = "3";
        String postJson = RequestJsonBuilder.buildFundQuery(context, sessionId, splitChannel,
                searchCondition.saleStatuses, searchCondition.qiXians, searchCondition.fundTypes,
                searchCondition.payStatuses, searchCondition.provinceIds, searchCondition.hiddenPrices,
                searchCondition.daXiaos, searchCondition.prices, searchCondition.orderBy, pageNumber,
                pageSize, searchCondition.levels, searchCondition.shouyeBiao, searchCondition.title,
                searchCondition.dyls,searchCondition.isStructuring);

        // true when any saved filter is set
        boolean isSearch = false;
        // Tests the same eleven fields that are loaded from preferences. Example: only levels set
        // to "2" makes one isEmpty false, so the chain is false and isSelect is true; all eleven
        // empty gives false.
        isSearch = TextUtils.isEmpty(searchCondition.saleStatuses)
                && TextUtils.isEmpty(searchCondition.hiddenPrices)
                && TextUtils.isEmpty(searchCondition.qiXians)
                && TextUtils.isEmpty(searchCondition.fundTypes)
                && TextUtils.isEmpty(searchCondition.payStatuses)
                && TextUtils.isEmpty(searchCondition.levels)
                && TextUtils.isEmpty(searchCondition.prices)
                && TextUtils.isEmpty(searchCondition.daXiaos)
                && TextUtils.isEmpty(searchCondition.dyls)
                && TextUtils.isEmpty(searchCondition.provinceIds)
                && TextUtils.isEmpty(searchCondition.isStructuring)
                ? false : true;
        parameters.putBoolean("isSelect", isSearch);

        String url = "https://api.wealthapp.example/api/tengyun/productGetList";
        Class<?> clz = StockProductInfoResponse.class;
        String tag = null;
        // The request reports back to this object. The loading view is handed the request and then
        // shown.
        loadingView.load(RequestFactory.requestV2(context, url, postJson, clz, tag, parameters, this));
        loadingView.show();
    }

    @Override
    public int getProductType() {
        return ProductQijianType.LIST_QIJIAN_MINGSHAN.getValue();
    }

    @Override
    public int hasMoreData() {
        // Reports the position last stored by onTabSelected, which starts at 0.
        return listType4;
    }

    @Override
    public void onTabSelected(int position) {
        listType4 = position;
    }

    @Override
    public String[] getTabNames() {
        // The tab names and getFilterMap both come from the full sort option set in
        // ProductFilterOptions.
        return ProductFilterOptions.getFullSortNames();
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return ProductFilterOptions.fullSortOptions;
    }

    @Override
    public void onDestroyController() {
    }

    /**
     * Inflates the layout only on the first call and caches it, so repeated calls reuse one view
     * and the banner header is not added twice. The list height is set from delayResetListView
     * before the list is bound.
     */
    @Override
    public View createContentView(Context context) {
        if (cachedView != null) {
            return cachedView;
        }
        cachedView = inflateView(context, R.layout.qijian_mingshan_layout);
        PullToRefreshAutoLoadMoreListView listView = (PullToRefreshAutoLoadMoreListView) cachedView
                .findViewById(R.id.product_list_id);
        LayoutParams plp = listView.getLayoutParams();
        plp.height = delayResetListView();

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.banner_mingshan);
        ListView refView = listView.getRefreshableView();
        refView.addHeaderView(image);
        bindListView(listView, false);
        return cachedView;
    }

    @Override
    public void loadContent(boolean force, boolean fresh) {
        // Hands loading straight to the inherited loadData with the same two flags.
        loadData(force, fresh);
    }

    @Override
    public void bindData(Object data) {
    }

    /**
     * The banner header occupies a position but carries a null item, so tapping it does nothing.
     * Any other item is cast to StockProductInfoResponse, and the detail page opens with its id,
     * product type id and title converted to strings.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int itemId, long ming) {
        VdsAgent.onItemClick(this, adapterView, view, itemId, ming);
        AnalyticsHelper.onEvent(context, "xtzg");
        Object item = adapterView.getAdapter().getItem(itemId);
        if (item != null) {
            StockProductInfoResponse info = (StockProductInfoResponse) item;
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(info.getId()),
                    String.valueOf(info.getProductTypeId()), info.getsTitle());
        }
    }
}
