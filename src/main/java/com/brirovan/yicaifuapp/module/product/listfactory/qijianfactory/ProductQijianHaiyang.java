/*
 * Drives one product list screen. It builds a title search request, posts it through
 * RequestFactory with this object as the callback, and shows the results in a pull-to-refresh list
 * topped by a banner image. Queries run in one of two modes, chosen by the inherited
 * refreshEnabled flag. loadPage turns that flag on and searches by title alone; otherwise
 * requestPage reads the product type and structuring filters saved in the SharedPreferences file
 * named after HaiyangView. resetFilters wipes that same file, and setEmptyState stores a sort
 * value in searchCondition before refreshPage reloads from the first page.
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
import com.brirovan.yicaifuapp.module.product.select.filter.HaiyangView;

import java.io.Serializable;
import java.util.Map;

public class ProductQijianHaiyang extends ProductQijianList {

    /**
     * Holds the query values that requestPage passes to RequestJsonBuilder.buildTitleSearch.
     */
    public static class SearchCondition implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public int orderBy;
        public String bid;
        public String productTypeIds;
        public String isStructuring;

        public SearchCondition() {
            reset();
        }

        /**
         * Clears the title and both filters and sets orderBy back to -1. bid is not touched here.
         */
        public void reset() {
            orderBy = -1;
            title = null;
            isStructuring = null;
            productTypeIds = null;
        }
    }

    /**
     * A single instance lives as long as this controller. loadPage, setEmptyState and requestPage
     * all change it in place.
     */
    private SearchCondition searchCondition = new SearchCondition();
    private int listType3;
    private View cachedView;

    /**
     * The flag is set and the condition is reset before the empty check. So an empty title still
     * wipes the old condition and switches to search mode, but it only shows a toast and sends no
     * request.
     */
    @Override
    public void loadPage(String text, int itemId, String ming) {
        AnalyticsHelper.onEvent(context, "pevcsearch");
        refreshEnabled = true;
        searchCondition.reset();
        searchCondition.title = text;
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("产品名称不能为空");
            return;
        }
        // Restarts paging, so the new results begin at the first page; the true argument is
        // recorded as isClear in the request Bundle.
        resetPageNumber();
        requestPage(true);
    }

    /**
     * Stores the given value as the sort order, then reloads through refreshPage, so the new order
     * applies from the first page.
     */
    @Override
    public void setEmptyState(int type) {
        searchCondition.orderBy = type;
        refreshPage();
    }

    /**
     * With no network, it first drops the loaded items and sets pageNumber to 1. Either way it
     * then resets the page number and sends a request with isClear true.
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
     * Deletes every saved filter with a synchronous commit, so the next request outside search
     * mode reads null for both filters. It only sets flags and sends no request itself.
     */
    @Override
    public void resetFilters() {
        refreshing = true;
        pageNumber = 1;
        SharedPreferences preferences = context.getSharedPreferences(HaiyangView.class.getSimpleName(),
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
     * The session id and the title are read on every call, so a login change or a new search is
     * picked up by the next page request.
     */
    @Override
    protected void requestPage(boolean isClear) {
        int sessionId = UserPrefs.getLogin(context);
        adapter.setSearchKeyword(searchCondition.title);

        Bundle parameters = new Bundle();
        parameters.putBoolean("isClear", isClear);
        // Outside search mode, both filters are re-read from preferences for every page. In search
        // mode the values already in searchCondition are used, which are null after loadPage's
        // reset, and isSearch is added to the Bundle instead.
        if (!refreshEnabled) {
            SharedPreferences prefs = context.getSharedPreferences(HaiyangView.class.getSimpleName(), Context.MODE_PRIVATE);
            searchCondition.productTypeIds = prefs.getString("productTypeIds", null);
            searchCondition.isStructuring = prefs.getString("isStructuring", null);
        } else {
            parameters.putBoolean("isSearch", refreshEnabled);
        }
        String postJson = RequestJsonBuilder.buildTitleSearch(context, sessionId, searchCondition.title,
                pageNumber, pageSize, searchCondition.productTypeIds,searchCondition.isStructuring,
                searchCondition.orderBy);
        // true when any saved filter is set
        boolean isSearch = false;
        // Example: productTypeIds "3" with isStructuring null gives isEmpty false, so the && is
        // false and isSelect becomes true. Only when both values are empty is it false.
        isSearch = TextUtils.isEmpty(searchCondition.productTypeIds)
                && TextUtils.isEmpty(searchCondition.isStructuring)
                ? false : true;
        parameters.putBoolean("isSelect", isSearch);

        String url = "https://api.wealthapp.example/api/tengyun/FOFGetList";
        Class<?> clz = StockProductInfoResponse.class;
        String tag = null;
        // The response is delivered to this object as the callback. The loading view takes the
        // request first and is shown afterwards.
        loadingView.load(RequestFactory.requestV2(context, url, postJson, clz, tag, parameters, this));
        loadingView.show();
    }

    @Override
    public int getProductType() {
        return ProductQijianType.LIST_QIJIAN_HAIYANG.getValue();
    }

    @Override
    public int hasMoreData() {
        return listType3;
    }

    @Override
    public void onTabSelected(int position) {
        listType3 = position;
    }

    @Override
    public String[] getTabNames() {
        // The tab names and the map from getFilterMap both come from the commission option set in
        // ProductFilterOptions.
        return ProductFilterOptions.getCommissionSortNames();
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return ProductFilterOptions.commissionSortOptions;
    }

    @Override
    public void onDestroyController() {
    }

    /**
     * Builds the view only once; later calls return the cached view, so the banner header is added
     * a single time. The list height comes from delayResetListView before the list is bound.
     */
    @Override
    public View createContentView(Context context) {
        if (cachedView != null) {
            return cachedView;
        }
        cachedView = inflateView(context, R.layout.qijian_haiyang_layout);
        PullToRefreshAutoLoadMoreListView listView = (PullToRefreshAutoLoadMoreListView) cachedView
                .findViewById(R.id.product_list_id);
        LayoutParams plp = listView.getLayoutParams();
        plp.height = delayResetListView();
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.banner_haiyang);
        ListView refView = listView.getRefreshableView();
        refView.addHeaderView(image);
        bindListView(listView, false);
        return cachedView;
    }

    @Override
    public void loadContent(boolean force, boolean fresh) {
        loadData(force, fresh);
    }

    @Override
    public void bindData(Object data) {
    }

    /**
     * Positions include the banner header, which was added without data, so its item is null and
     * tapping it opens nothing. Any other row is cast to StockProductInfoResponse and opens the
     * detail page with its id, product type id and title as strings.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int itemId, long ming) {
        VdsAgent.onItemClick(this, adapterView, view, itemId, ming);
        AnalyticsHelper.onEvent(context, "simu");
        Object item = adapterView.getAdapter().getItem(itemId);
        if (item != null) {
            StockProductInfoResponse info = (StockProductInfoResponse) item;
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(info.getId()),
                    String.valueOf(info.getProductTypeId()), info.getsTitle());
        }
    }
}
