/*
 * Drives a fund list screen. A keyword search (loadPage), a reload (refreshPage) or a new sort
 * value (setEmptyState) all end in requestPage. requestPage merges the shared SearchCondition with
 * selections saved under the ZhaiquanSelectPanel preferences file and sends the built query
 * through loadingView, along with a bundle of isClear, isSearch and isSelect flags. resetFilters
 * empties that preferences file. Opening a product's detail page requires a logged-in user;
 * otherwise a login prompt appears.
 */
package com.brirovan.yicaifuapp.module.product.listfactory;

import android.content.Context;
import android.content.Intent;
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
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.ZhaiquanSelectPanel;

import java.io.Serializable;
import java.util.Map;

public class ProductZhaiQuanJiJin extends ProductListController {

    /**
     * Holds the query between calls and is overwritten field by field. The sort order written by
     * setEmptyState persists until loadPage's reset() puts it back to -1.
     */
    private SearchCondition m1CSC = new SearchCondition();
    /**
     * Holds the most recent login prompt, so a new tap by a logged-out user replaces the
     * reference.
     */
    protected ConfirmDialog confirmDialog;

    @Override
    public void loadPage(String title, int titleType, String subTitle) {
        AnalyticsHelper.onEvent(this.context, "zgsearch");
        this.refreshEnabled = true;
        // Clearing happens before the title is validated. An empty title therefore wipes prior
        // filters and sort order, shows the toast and sends nothing. refreshEnabled also stays
        // true afterwards.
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
        // When offline, cached rows are cleared and pageNumber is set to 1 before the usual reset
        // and request. The request goes out regardless of connectivity.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            this.productList.clear();
            this.pageNumber = 1;
        }
        this.resetPageNumber();
        this.requestPage(true);
    }

    @Override
    protected void requestPage(boolean isClear) {
        // The keyword is pushed to the adapter on each request, so it always matches the title
        // about to be queried, which is null after reset().
        this.adapter.setSearchKeyword(this.m1CSC.title);


        Bundle bundle = new Bundle();
        bundle.putBoolean("isClear", isClear);

        // The saved selections, including isStructuring, are loaded only when refreshEnabled is
        // false, and absent keys become null. In search mode the fields keep the values loadPage's
        // reset() gave them, so only the title filters the query.
        if (!this.refreshEnabled) {
            SharedPreferences sp = this.context.getSharedPreferences(ZhaiquanSelectPanel.class.getSimpleName(), Context.MODE_PRIVATE);
            this.m1CSC.qiXians = sp.getString("qiXians", null);
            this.m1CSC.prices = sp.getString("prices", null);
            this.m1CSC.fundTypes = sp.getString("fundTypes", null);
            this.m1CSC.levels = sp.getString("levels", null);
            this.m1CSC.provinceIds = sp.getString("provinceIds", null);
            this.m1CSC.payStatuses = sp.getString("payStatuses", null);
            this.m1CSC.hiddenPrices = sp.getString("hiddenPrices", null);
            this.m1CSC.saleStatuses = sp.getString("saleStatuses", null);
            this.m1CSC.dyls = sp.getString("dyls", null);
            this.m1CSC.daXiaos = sp.getString("daXiaos", null);
            this.m1CSC.isStructuring = sp.getString("isStructuring", null);
        } else {
            bundle.putBoolean("isSearch", this.refreshEnabled);
        }

        int uId = UserPrefs.getLogin(this.context);
        // buildFundQueryAlt receives "3" in the position where ProductJiJHeXinTuo passes "1".
        // fundTypes sits where that controller passes touZiLingYus.
        String requestData = RequestJsonBuilder.buildFundQueryAlt(this.context, uId, "3", m1CSC.saleStatuses, m1CSC.qiXians,
                m1CSC.fundTypes, m1CSC.payStatuses, m1CSC.provinceIds, m1CSC.hiddenPrices,
                m1CSC.daXiaos, m1CSC.prices, m1CSC.orderBy, this.pageNumber, this.pageSize,
                m1CSC.levels, m1CSC.shouyeBiao, m1CSC.title, m1CSC.dyls, m1CSC.isStructuring);

        Boolean isSelect = false;
        // Checks eleven fields, one more than the other controllers, because isStructuring counts
        // here. Any single non-empty value, for example isStructuring set to "1", makes isSelect
        // true. All null or "" makes it false.
        if (TextUtils.isEmpty(m1CSC.saleStatuses)
                && TextUtils.isEmpty(m1CSC.hiddenPrices)
                && TextUtils.isEmpty(m1CSC.qiXians)
                && TextUtils.isEmpty(m1CSC.fundTypes)
                && TextUtils.isEmpty(m1CSC.payStatuses)
                && TextUtils.isEmpty(m1CSC.levels)
                && TextUtils.isEmpty(m1CSC.prices)
                && TextUtils.isEmpty(m1CSC.daXiaos)
                && TextUtils.isEmpty(m1CSC.dyls)
                && TextUtils.isEmpty(m1CSC.provinceIds)
                && TextUtils.isEmpty(m1CSC.isStructuring)) {
            isSelect = false;
        } else {
            isSelect = true;
        }
        bundle.putBoolean("isSelect", isSelect);

        // The flag bundle and this controller go into the request, and loadingView both executes
        // and starts it.
        this.loadingView.execute(RequestFactory.requestV2(this.context,
                "https://api.example/api/Product/ProductGetList", requestData, StockProductInfoResponse.class, null, bundle, this));
        this.loadingView.start();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        AnalyticsHelper.onEvent(this.context, "xtzg");
        // Logged-out users get a two-button prompt instead of the detail page, and the tapped row
        // is never read.
        if (!UserPrefs.isLoggedIn(context)) {
            confirmDialog = DateDialogUtils.showDualButtonDialog(this.context, "您还未登录，登录后可查看产品", "稍后登录", "马上登录", "请先登录", null,
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Login state is checked again when the button is pressed. A user who
                            // has logged in by then is routed by name to the authentication
                            // screen; otherwise the login activity is started directly.
                            if (UserPrefs.isLoggedIn(context)) {
                                ActivityRouter.invokeActivity(context, "AuthenticationActivity", (RouteParams) null);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }, false);
            confirmDialog.show();

        } else {
            // The item comes from the AdapterView's adapter. A null item is ignored and nothing is
            // launched.
            StockProductInfoResponse spi = (StockProductInfoResponse) parent.getAdapter().getItem(position);
            if (spi != null) {
                ProductDetailWebActivity.launchProductDetail(this.context, String.valueOf(spi.getId()), String.valueOf(spi.getProductTypeId()), spi.getsTitle());
            }
        }
    }

    /**
     * Created already reset by its instance initializer: string filters null, orderBy and
     * shouyeBiao -1. bid is left out of reset() and keeps whatever was assigned to it.
     */
    public static class SearchCondition implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public int shouyeBiao;
        public String qiXians;
        public String prices;
        public String fundTypes;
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
            this.fundTypes = null;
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
        return ProductType.LIST_ZHAI_QUAN.getValue();
    }

    @Override
    public void resetFilters() {
        // Does not reload. It marks refreshing, sets page 1 and synchronously clears every saved
        // selection, so the next non-search requestPage reads all filters as null.
        this.refreshing = true;
        pageNumber = 1;
        SharedPreferences sp = this.context.getSharedPreferences(ZhaiquanSelectPanel.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.clear();
        ed.commit();
    }

    private int tabPosition;

    /**
     * Simply reports the tab position last stored by onTabSelected, 0 by default.
     */
    @Override
    public int hasMoreData() {
        return tabPosition;
    }

    @Override
    public void onDestroyController() {

    }

    @Override
    public void showLoadingState() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View createContentView(Context activity) {
        // The list must be looked up inside the freshly inflated layout before bindListView
        // receives it with false as the second argument.
        final View mainContent = inflateView(activity, R.layout.zhaiquan_layout);
        PullToRefreshAutoLoadMoreListView pullToRefreshListView = (PullToRefreshAutoLoadMoreListView) mainContent.findViewById(R.id.product_zhaiquan_list_id);
        this.bindListView(pullToRefreshListView, false);

        return mainContent;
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
        // Tab labels and the sort map both come from ProductFilterOptions' full sort set, as in
        // ProductJiJHeXinTuo.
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
        // Stores the received value as orderBy and reloads from the first page, so the new sort
        // applies from page 1.
        this.m1CSC.orderBy = emptyState;
        this.refreshPage();
    }


}
