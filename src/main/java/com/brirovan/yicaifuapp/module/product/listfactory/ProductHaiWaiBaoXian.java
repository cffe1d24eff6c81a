/*
 * Drives the overseas-insurance list. Each page is one ProductGetList query for this product type
 * with every filter null, so only the user id and the paging change. refreshPage and loadContent
 * lead into requestPage, and a row tap opens the detail page. Search, sort, tab and filter-reset
 * callbacks do nothing here, getTabNames gives an empty array and getFilterMap gives null.
 */
package com.brirovan.yicaifuapp.module.product.listfactory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.common.util.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;

import java.util.Map;

/**
 * 海外保险: the overseas insurance products (product type id 7), from ProductGetList. It has no
 * filter panel and no sort; the response handler lays the local text of initOverseasProducts over
 * the rows it knows by id.
 */
public class ProductHaiWaiBaoXian extends ProductListController {

    @Override
    public int getProductType() {
        return ProductType.LIST_HAI_WAI_BAO_XIAN.getValue();
    }

    @Override
    public View createContentView(Context context) {
        View contentView = inflateView(context, R.layout.newest_layout);
        bindListView((PullToRefreshAutoLoadMoreListView) contentView.findViewById(R.id.product_pevc_list_id), false);
        return contentView;
    }

    @Override
    protected void requestPage(boolean isClear) {
        Bundle params = new Bundle();
        // isClear comes back with the response in the bundle. refreshPage always passes true.
        params.putBoolean("isClear", isClear);
        // The two -1 values sit where the asset-management list passes its orderBy and shouyeBiao
        // fields. All string filter slots and the title are null.
        String requestData = RequestJsonBuilder.buildProductQuery(context, UserPrefs.getLogin(context),
                String.valueOf(ProductType.LIST_HAI_WAI_BAO_XIAN.getProductId()), null, null, null, null, null, null,
                null, null, -1, pageNumber, pageSize, null, -1, null, null, null);
        loadingView.addRequest(RequestFactory.requestV2(context, "https://api.example/api/Product/ProductGetList",
                requestData, StockProductInfoResponse.class, null, params, this));
        // Sends the queued request through start(), where the equity list calls startRequests().
        loadingView.start();
    }

    @Override
    public void refreshPage() {
        // When offline, the shown rows are cleared and paging restarts before the request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            productList.clear();
            pageNumber = 1;
        }
        resetPageNumber();
        requestPage(true);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The adapter item is cast directly; a null item opens nothing.
        StockProductInfoResponse product = (StockProductInfoResponse) parent.getAdapter().getItem(position);
        if (product != null) {
            // The detail page gets the id and product type id as strings, plus the short title.
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(product.getId()),
                    String.valueOf(product.getProductTypeId()), product.getsTitle());
        }
    }

    @Override
    public void loadContent(boolean initShowState, boolean initChecked) {
        loadData(initShowState, initChecked);
    }

    @Override
    public void showLoadingState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindData(Object data) {
    }

    @Override
    public void loadPage(String url, int size, String anchor) {
    }

    @Override
    public void setEmptyState(int index) {
    }

    @Override
    public void onTabSelected(int index) {
    }

    @Override
    public void resetFilters() {
    }

    @Override
    public int hasMoreData() {
        // Always 0 here, because onTabSelected stores nothing.
        return 0;
    }

    @Override
    public String[] getTabNames() {
        return new String[0];
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        // Callers get null here, not an empty map, because this list has no sort options.
        return null;
    }

    @Override
    public void onDestroyController() {
    }
}
