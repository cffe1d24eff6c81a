/*
 * List controller for the 大川 product list with filtered search. requestPage builds a search body
 * from the keyword, the inherited paging and the condition's filters. It sends flags telling the
 * callback whether to clear the list, whether the request is a search and whether any filter is
 * active. Outside search mode, three filters are read back from preferences named after
 * DachuanView's simple class name, and resetFilters clears those preferences. setEmptyState sets
 * the sort order and reloads. onTabSelected stores the value that hasMoreData returns, and
 * createContentView caches a root view with an image header.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.common.task.HttpRequest;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.filter.DachuanView;

import java.io.Serializable;
import java.util.Map;

/**
 * 产品列表-大川
 *
 */
public class ProductQijianDaChuan extends ProductQijianList {
    /**
     * Keyword, sort and filter values sent by requestPage; the filters come from preferences or
     * stay as reset left them.
     */
    private PrivateSearchCondition searchCondition = new PrivateSearchCondition();
    /**
     * Written by onTabSelected and returned unchanged by hasMoreData; it is 0 until a tab is
     * selected.
     */
    private int selectedType;
    private View rootView;

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        AnalyticsHelper.onEvent(context, "simu");
        StockProductInfoResponse product = (StockProductInfoResponse) parent.getAdapter().getItem(position);
        if (product != null) {
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(product.getId()),
                    String.valueOf(product.getProductTypeId()), product.getsTitle());
        }
    }

    /**
     * 大川
     */
    @Override
    public void loadPage(String key, int filterTags, String sort) {
        AnalyticsHelper.onEvent(context, "simusearch");
        // Search mode makes requestPage skip reading filters from preferences and add the isSearch
        // flag instead.
        refreshEnabled = true;
        // reset clears every filter and sets the sort to -1 before the keyword is applied, so a
        // keyword search is sent without filters.
        searchCondition.reset();
        searchCondition.title = key;
        // An empty keyword only shows a toast; no request is sent.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show("产品名称不能为空");
        } else {
            resetPageNumber();
            requestPage(true);
        }
    }

    @Override
    public void setEmptyState(int row1) {
        // The chosen value becomes the sort field, for example -1 for the default order, and the
        // list reloads from the first page.
        searchCondition.sortBy = row1;
        refreshPage();
    }

    @Override
    public void refreshPage() {
        // When offline, the list is emptied and the page is set to 1, and the request is still
        // sent.
        if (!NetworkUtils.isConnected(context)) {
            productList.clear();
            pageNumber = 1;
        }
        resetPageNumber();
        requestPage(true);
    }

    @Override
    public void resetFilters() {
        // The condition's in-memory filters are left as they are. The next request outside search
        // mode reads them from the emptied preferences and gets null.
        refreshing = true;
        pageNumber = 1;
        SharedPreferences sharePref = context.getSharedPreferences(DachuanView.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePref.edit();
        // commit writes synchronously, so the cleared filters are in place before this method
        // returns.
        editor.clear();
         editor.commit();
    }

    @Override
    public void showLoadingState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getProductType() {
        return ProductQijianType.LIST_QIJIAN_DACHUAN.getValue();
    }

    @Override
    protected void requestPage(boolean isClearList) {
        // 请求产品列表数据
        int loginId = UserPrefs.getLogin(context);
        adapter.setSearchKeyword(searchCondition.title);
        Bundle params = new Bundle();
        params.putBoolean("isClear", isClearList);
        // Missing keys give null, which drops that filter from the request. In search mode the
        // condition keeps what reset left, and the isSearch flag is added.
        if (!refreshEnabled) {
            SharedPreferences sharePref = context.getSharedPreferences(DachuanView.class.getSimpleName(), Context.MODE_PRIVATE);
            searchCondition.saleStatuses = sharePref.getString("saleStatuses", null);
            searchCondition.touziBiaoDis = sharePref.getString("touziBiaoDis", null);
            searchCondition.isStructuring = sharePref.getString("isStructuring", null);
        } else {
            params.putBoolean("isSearch", refreshEnabled);
        }

        // Paging uses the inherited pageNumber and pageSize, not the condition's own index and
        // pageSize fields.
        String jsonData = RequestJsonBuilder.buildFundSearchExt(context, loginId, searchCondition.title, pageNumber, pageSize,
                searchCondition.touziBiaoDis, searchCondition.managers, searchCondition.companys, searchCondition.fengBiQis,
                searchCondition.fundChannels, searchCondition.buyStarts, searchCondition.isStructuring, searchCondition.saleStatuses,
                searchCondition.outPrices, searchCondition.backBrokerages, searchCondition.sortBy);

        boolean isSelect = false;
        // Any one of the ten filter strings being non-empty counts as filtered; saleStatuses alone
        // is enough. sortBy and title do not count.
        if (!TextUtils.isEmpty(searchCondition.saleStatuses) || !TextUtils.isEmpty(searchCondition.companys) || !TextUtils.isEmpty(searchCondition.managers)
                || !TextUtils.isEmpty(searchCondition.touziBiaoDis) || !TextUtils.isEmpty(searchCondition.fengBiQis) || !TextUtils.isEmpty(searchCondition.isStructuring)
                || !TextUtils.isEmpty(searchCondition.outPrices) || !TextUtils.isEmpty(searchCondition.backBrokerages) || !TextUtils.isEmpty(searchCondition.buyStarts)
                || !TextUtils.isEmpty(searchCondition.fundChannels)) {
            isSelect = true;// 有筛选
        }
        params.putBoolean("isSelect", isSelect);
        // The response is parsed as StockProductInfoResponse and delivered to this object as the
        // callback.
        HttpRequest requestId = RequestFactory.requestV2(context, "https://api.wealth-app.example/api/tengyun/securityFundGetList", jsonData, StockProductInfoResponse.class,
                null, params, this);

        loadingView.addRequestTag(requestId);
        loadingView.show();
    }

    @Override
    public int hasMoreData() {
        return selectedType;
    }

    // 当产品被选中的时候
    @Override
    public void onTabSelected(int row0) {
        selectedType = row0;
    }

    @Override
    public String[] getTabNames() {
        return ProductFilterOptions.getBasicSortNames();
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        // Sort choices shared with the tab names from the same basic sort options.
        return ProductFilterOptions.basicSortOptions;
    }

    @Override
    public void onDestroyController() {
    }

    @Override
    public View createContentView(Context context) {
        // Returning the cached root keeps the image header from being added twice.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflateView(context, R.layout.qijian_dachuan_layout);
        PullToRefreshAutoLoadMoreListView listView = (PullToRefreshAutoLoadMoreListView) rootView.findViewById(R.id.product_list_id);
        listView.getLayoutParams().height = delayResetListView();
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.banner_dachuan);
        ListView list = listView.getRefreshableView();
        list.addHeaderView(imageView);
        bindListView(listView, false);

        return rootView;
    }

    @Override
    public void loadContent(boolean isClearList, boolean refreshEnabled) {
        loadData(isClearList, refreshEnabled);
    }

    @Override
    public void bindData(Object data) {

    }

    public static class PrivateSearchCondition implements Serializable {

        private static final long serialVersionUID = 1L;
        public int index;
        public int sortBy; // -1 默认排序
        public String saleStatuses; // 筛选销售状态id
        private int productTypeId = 3;
        public int finDateInt; // 成立日期
        public String title;
        public String companys;
        public String managers;
        public String touziBiaoDis; // 投资标的
        public int pageSize;
        public String outPrices; // 退出费用
        public String backBrokerages; // 回佣费用(比例)
        public String isStructuring; // 是否是结构化
        public String fengBiQis; // 封闭期
        public String fundChannels; // 渠道
        public String buyStarts; // 起投金额
        public PrivateSearchCondition() {
            reset();
        }

        /**
         * Restores every field except productTypeId: strings become null, sortBy and finDateInt
         * become -1, index becomes 1 and pageSize becomes 10.
         */
        public void reset() {
            sortBy = -1;
            saleStatuses = null;
            finDateInt = -1;
            title = null;
            companys = null;
            managers = null;
            touziBiaoDis = null;
            index = 1;
            pageSize = 10;
            outPrices = null;
            backBrokerages = null;
            isStructuring = null;
            fengBiQis = null;
            fundChannels = null;
            buyStarts = null;
        }
    }
}
