/*
 * Runs a product list screen with a fund search. It builds a request from a title, page, sort
 * order and several filters, posts it through RequestFactory with this object as the callback, and
 * shows the results in a pull-to-refresh list under a banner. The inherited refreshEnabled flag
 * chooses between a title-only search started by loadPage and a filtered load. In a filtered load,
 * requestPage reads six filters from the SharedPreferences file named after QunxingView.
 * resetFilters clears that file, and setEmptyState stores a sort value before refreshPage reloads
 * from the first page.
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
import com.brirovan.yicaifuapp.module.product.select.filter.QunxingView;

import java.io.Serializable;
import java.util.Map;

public class ProductQijianQunXing extends ProductQijianList {

    /**
     * Holds the values for RequestJsonBuilder.buildFundSearch and the isSelect test. A null String
     * means the filter is not set.
     */
    public static class PrivateSearchCondition implements Serializable {

        private static final long serialVersionUID = 1L;
        public String expectRevenues;
        public String financialCommissions;
        public int sortBy;
        public String title;
        public String fundTypes;
        public String quitPeriods;
        public String fundChannels;
        public String investmentStarts;
        public String saleStatuses;
        public String isStructuring;
        public String backBrokerages;

        public PrivateSearchCondition() {
            reset();
        }

        /**
         * Sets sortBy to -1 and every String field to null, so a reset condition sends only title,
         * paging, channel and sort.
         */
        public void reset() {
            sortBy = -1;
            expectRevenues = null;
            financialCommissions = null;
            title = null;
            fundTypes = null;
            quitPeriods = null;
            fundChannels = null;
            investmentStarts = null;
            saleStatuses = null;
            isStructuring = null;
            backBrokerages = null;
        }
    }

    /**
     * A single instance is shared by loadPage, setEmptyState and requestPage, and each of them
     * changes it in place.
     */
    private PrivateSearchCondition searchCondition = new PrivateSearchCondition();
    private int listType5;
    private View cachedView;

    /**
     * The reset and the switch into search mode run before the empty check. An empty title
     * therefore clears the condition and turns on search mode, but only shows a toast and issues
     * no request.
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
        // Restarts paging so the search begins at the first page; true reaches the callback as
        // isClear in the Bundle.
        resetPageNumber();
        requestPage(true);
    }

    /**
     * Saves the given value as sortBy and reloads from the first page through refreshPage.
     */
    @Override
    public void setEmptyState(int type) {
        searchCondition.sortBy = type;
        refreshPage();
    }

    /**
     * Without a network connection, the current items are removed and pageNumber is set to 1
     * first. A fresh request with isClear true follows in both cases.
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
     * Removes every saved filter with a synchronous commit, so the next filtered request reads
     * null for all six. It only sets flags and leaves the reload to the caller.
     */
    @Override
    public void resetFilters() {
        refreshing = true;
        pageNumber = 1;
        SharedPreferences preferences = context.getSharedPreferences(QunxingView.class.getSimpleName(),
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

    @Override
    protected void requestPage(boolean isClear) {
        adapter.setSearchKeyword(searchCondition.title);

        Bundle parameters = new Bundle();
        parameters.putBoolean("isClear", isClear);
        // Outside search mode, six filters are re-read from preferences on each page request.
        // expectRevenues, fundChannels and backBrokerages are not among them and are assigned
        // nowhere in this class except reset, so here they stay null.
        if (!refreshEnabled) {
            SharedPreferences prefs = context.getSharedPreferences(QunxingView.class.getSimpleName(),
                    Context.MODE_PRIVATE);
            searchCondition.isStructuring = prefs.getString("isStructuring", null);
            searchCondition.fundTypes = prefs.getString("fundTypes", null);
            searchCondition.financialCommissions = prefs.getString("financialCommissions", null);
            searchCondition.quitPeriods = prefs.getString("quitPeriods", null);
            searchCondition.investmentStarts = prefs.getString("investmentStarts", null);
            searchCondition.saleStatuses = prefs.getString("saleStatuses", null);
        } else {
            // In search mode, no preferences are read; the fields keep the nulls from loadPage's
            // reset, and the Bundle is marked isSearch.
            parameters.putBoolean("isSearch", refreshEnabled);
        }

        int sessionId = UserPrefs.getLogin(context);
        // A fixed channel value, always passed to buildFundSearch after pageSize.
        String channelType = "6";
        // expectRevenues is not passed to the request builder. It is only checked in the isSelect
        // test below.
        String postJson = RequestJsonBuilder.buildFundSearch(context, sessionId, searchCondition.title,
                pageNumber, pageSize, channelType, searchCondition.fundTypes, searchCondition.quitPeriods,
                searchCondition.fundChannels, searchCondition.investmentStarts, searchCondition.saleStatuses,
                searchCondition.isStructuring, searchCondition.financialCommissions, searchCondition.backBrokerages,
                searchCondition.sortBy);
        // true when any saved filter is set
        boolean isSearch = false;
        // Nine fields are tested. Example: fundTypes "1" with the rest null makes one isEmpty
        // false, so the chain is false and isSelect is true; all nine empty gives false.
        isSearch = TextUtils.isEmpty(searchCondition.expectRevenues)
                && TextUtils.isEmpty(searchCondition.financialCommissions)
                && TextUtils.isEmpty(searchCondition.fundTypes)
                && TextUtils.isEmpty(searchCondition.quitPeriods)
                && TextUtils.isEmpty(searchCondition.fundChannels)
                && TextUtils.isEmpty(searchCondition.investmentStarts)
                && TextUtils.isEmpty(searchCondition.saleStatuses)
                && TextUtils.isEmpty(searchCondition.isStructuring)
                && TextUtils.isEmpty(searchCondition.backBrokerages)
                ? false : true;
        parameters.putBoolean("isSelect", isSearch);

        String url = "https://api.wealthapp.example/api/tengyun/equityInnovationGetList";
        Class<?> clz = StockProductInfoResponse.class;
        String tag = null;
        // Results are delivered to this object as the callback. The loading view is given the
        // request and then shown.
        loadingView.load(RequestFactory.requestV2(context, url, postJson, clz, tag, parameters, this));
        loadingView.show();
    }

    @Override
    public int getProductType() {
        return ProductQijianType.LIST_QIJIAN_QUNXING.getValue();
    }

    @Override
    public int hasMoreData() {
        // Returns the tab position that onTabSelected stored, which is 0 before any selection.
        return listType5;
    }

    @Override
    public void onTabSelected(int position) {
        listType5 = position;
    }

    @Override
    public String[] getTabNames() {
        // The tab names and getFilterMap both come from the rating sort option set in
        // ProductFilterOptions.
        return ProductFilterOptions.getRatingSortNames();
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return ProductFilterOptions.ratingSortOptions;
    }

    @Override
    public void onDestroyController() {
    }

    /**
     * The view is built once and cached, so every later call returns it unchanged and the banner
     * header is added only once. The list height is set from delayResetListView before
     * bindListView runs.
     */
    @Override
    public View createContentView(Context context) {
        if (cachedView != null) {
            return cachedView;
        }
        cachedView = inflateView(context, R.layout.qijian_qunxing_layout);
        PullToRefreshAutoLoadMoreListView listView = (PullToRefreshAutoLoadMoreListView) cachedView
                .findViewById(R.id.product_list_id);
        LayoutParams plp = listView.getLayoutParams();
        plp.height = delayResetListView();
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.banner_qunxing);
        ListView refView = listView.getRefreshableView();
        refView.addHeaderView(image);
        bindListView(listView, false);
        return cachedView;
    }

    @Override
    public void loadContent(boolean force, boolean fresh) {
        // Forwards both flags unchanged to the inherited loadData.
        loadData(force, fresh);
    }

    @Override
    public void bindData(Object data) {
    }

    /**
     * The header banner has a null item, so a tap on it is ignored. Any other row is cast to
     * StockProductInfoResponse, and the detail page opens with its id, product type id and title
     * as strings.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int itemId, long ming) {
        VdsAgent.onItemClick(this, adapterView, view, itemId, ming);
        AnalyticsHelper.onEvent(context, "pevc");
        Object item = adapterView.getAdapter().getItem(itemId);
        if (item != null) {
            StockProductInfoResponse info = (StockProductInfoResponse) item;
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(info.getId()),
                    String.valueOf(info.getProductTypeId()), info.getsTitle());
        }
    }
}
