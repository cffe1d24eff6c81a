/*
 * List controller for the all-products list. It builds a pull-to-refresh list with a sliding
 * banner header, requests pages from a fixed endpoint and opens a product's detail page on a row
 * click. loadPage and refreshPage both reset the page number and call requestPage with list
 * clearing. requestPage registers the returned request with the loading view and shows it, and
 * responses arrive back at this object, which is passed as the callback. createContentView caches
 * its root view, and onDestroyController stops the banner it started.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.task.HttpRequest;
import com.common.util.NetworkUtils;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.common.view.SlideShowView;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * 产品列表-全部产品
 *
 */
public class ProductQijianAll extends ProductQijianList {
    /**
     * Paging state for the request. reset restores index 1 and pageSize 10 but leaves title alone,
     * and loadPage overwrites title right after.
     */
    private AllSearchCondition searchCondition = new AllSearchCondition();
    private View rootView;
    public static int loadDelayMs = 2000;
    private SlideShowView bannerView;

    // 全部产品
    @Override
    public void loadPage(String key, int start, String sort) {
        AnalyticsHelper.onEvent(context, "simusearch");
        // Makes requestPage add the isSearch flag to the request parameters.
        refreshEnabled = true;
        searchCondition.reset();
        searchCondition.title = key;
        // An empty keyword only shows a toast; no request is sent and the current list stays as it
        // is.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show("产品名称不能为空");
        } else {
            resetPageNumber();
            requestPage(true);
        }
    }

    @Override
    public void setEmptyState(int row1) {

    }

    @Override
    public void refreshPage() {
        // When offline, the list is emptied and the page is set to 1, and the request is then
        // still sent.
        if (!NetworkUtils.isConnected(context)) {
            productList.clear();
            pageNumber = 1;
        }
        resetPageNumber();
        requestPage(true);
    }

    @Override
    public void resetFilters() {
    }

    @Override
    public void showLoadingState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void requestPage(boolean isClearList) {
        // 请求产品列表数据
        int loginId = UserPrefs.getLogin(context);
        // The adapter highlights this keyword in titles; it is null until loadPage has been
        // called.
        adapter.setSearchKeyword(searchCondition.title);
        Bundle params = new Bundle();
        params.putBoolean("isClear", isClearList);
        if (refreshEnabled) {
            params.putBoolean("isSearch", refreshEnabled);
        }
        // The body carries the login id and the condition's index and pageSize, which are 1 and 10
        // after any reset.
        String jsonData = RequestJsonBuilder.buildUserPage(context, loginId, searchCondition.index, searchCondition.pageSize);
        String url = "https://api.wealth-app.example/api/tengyun/getTengYunAllList";
        HttpRequest requestId = RequestFactory.requestWithoutHeaders(context, url, jsonData, null, null,
                params, this);
        loadingView.addRequestTag(requestId);
        loadingView.show();
    }

    @Override
    public int getProductType() {
        return ProductQijianType.LIST_QIJIAN_ALL.getValue();
    }

    @Override
    public int hasMoreData() {
        return 0;
    }

    @Override
    public void onTabSelected(int row0) {

    }

    @Override
    public String[] getTabNames() {
        return new String[0];
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return null;
    }

    @Override
    public void onDestroyController() {
        if (bannerView != null) {
            bannerView.stopPlay();
        }
    }

    @Override
    public View createContentView(Context context) {
        // Returning the cached root keeps the banner and header from being added again when the
        // view is requested a second time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflateView(context, R.layout.qijian_all_layout);
        PullToRefreshAutoLoadMoreListView listView = (PullToRefreshAutoLoadMoreListView) rootView.findViewById(R.id.product_list_id);
        listView.getLayoutParams().height = delayResetListView();
        LinearLayout layout = new LinearLayout(context);
        bannerView = new SlideShowView(context);
        bannerView.setImageIntUrls(new int[]{
                R.drawable.banner_mingshan,
                R.drawable.banner_dachuan,
                R.drawable.banner_senlin,
                R.drawable.banner_qunxing,
                R.drawable.banner_haiyang,
        });
        bannerView.startPlay();
        // The banner is 113 density-independent pixels tall, so at density 3.0 it is 339 px.
        int height = (int) (ScreenUtil.getDensity(context) * 113f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layout.addView(bannerView, lp);
        ListView list = listView.getRefreshableView();
        list.addHeaderView(layout);
        bindListView(listView, false);

        return rootView;
    }

    @Override
    public void loadContent(boolean isClearList, boolean refreshEnabled) {
        loadData(isClearList, refreshEnabled);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        AnalyticsHelper.onEvent(context, "simu");
        // The item is read through the list's own adapter, so header rows such as the banner have
        // positions too; a null item opens nothing.
        StockProductInfoResponse product = (StockProductInfoResponse) parent.getAdapter().getItem(position);
        if (product != null) {
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(product.getId()),
                    String.valueOf(product.getProductTypeId()), product.getsTitle());
        }
    }

    @Override
    public void bindData(Object data) {

    }

    public static class AllSearchCondition implements Serializable {
        public String title;
        public int index;
        public int pageSize;

        /**
         * Calls reset so the defaults live in one place; title stays null.
         */
        public AllSearchCondition() {
            reset();
        }

        public void reset() {
            index = 1;
            pageSize = 10;
        }
    }
}
