/*
 * Shows the newest-products list: createContentView inflates the layout, turns on type labels and
 * binds a pull-to-refresh list, and refreshPage or loadContent lead on to requests for data.
 * requestPage queues a single request on loadingView and executes it, passing this controller as
 * the listener for the StockProductInfoResponse result. Tabs, filters, paging and page loading are
 * left empty here. Tapping a row opens the detail page for that item.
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
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.listfactory.item.DisplayOption;

import java.util.Map;

/**
 * 最新产品列表
 */
public class NewestProductList extends ProductListController {

    @Override
    public int getProductType() {
        return ProductType.LIST_NEWEST.getValue();
    }

    @Override
    public int hasMoreData() {
        // Always 0, whatever has been loaded so far.
        return 0;
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void bindData(Object obj) {

    }

    @Override
    public void loadPage(String result, int mPageNum, String tag) {

    }

    @Override
    public void setEmptyState(int errorState) {

    }

    @Override
    public void refreshPage() {
        // When offline, the held items are dropped and pageNumber is set to 1 before the normal
        // reset, so the refresh starts from an empty first page.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            productList.clear();
            pageNumber = 1;
        }
        resetPageNumber();
        // true marks this request as a refresh; it travels as "isClear" in the request bundle.
        requestPage(true);
    }

    @Override
    public String[] getTabNames() {
        return new String[0];
    }

    @Override
    protected void requestPage(boolean refresh) {
        Bundle params = new Bundle();
        params.putBoolean("isClear", refresh);//是否清空列表
        // The body is built from context alone; no page number or filter value is put into it.
        String paramsJson = RequestJsonBuilder.buildVersionOnly(context);//请求对象json
        // The request is only queued here; nothing is sent until execute on the next line.
        loadingView.addRequest(RequestFactory.requestWithoutHeaders(context, "https://api.example/api/Product/getNewProductList", paramsJson, StockProductInfoResponse.class, null, params, this));
        loadingView.execute();
    }

    @Override
    public void resetFilters() {

    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return null;
    }

    @Override
    public void onDestroyController() {

        // adapter is used here without a null check, unlike showLoadingState, so this assumes
        // createContentView has already bound the list.
        adapter.resetItems();
    }

    @Override
    public void showLoadingState() {
        // Skipped while no adapter exists yet.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The item comes from the clicked list's adapter; a null item opens nothing.
        StockProductInfoResponse response = (StockProductInfoResponse) parent.getAdapter().getItem(position);
        if (response != null)
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(response.getId()), String.valueOf(response.getProductTypeId()), response.getsTitle());
    }

    @Override
    public View createContentView(Context context) {
        View contentView = inflateView(context, R.layout.newest_layout);
        setFilter(DisplayOption.create().setTypeLabelVisible(true));
        bindListView((PullToRefreshAutoLoadMoreListView) contentView.findViewById(R.id.product_pevc_list_id), false);
        return contentView;
    }

    @Override
    public void loadContent(boolean showFirst, boolean needsRefresh) {
        // Passes both flags unchanged to the inherited loadData.
        loadData(showFirst, needsRefresh);
    }
}
