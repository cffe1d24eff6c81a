/*
 * Drives a securities fund list screen. It works like the other two controllers, but uses a
 * PrivateSearchCondition with its own fields and a separate query builder and list endpoint.
 * Filter selections saved under the ZhengquanSelectPanel preferences file feed the query only
 * outside search mode, and resetFilters erases them. Sort changes arrive through setEmptyState as
 * sortBy. Item taps open the detail page only for logged-in users and otherwise show a login
 * prompt.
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
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.ZhengquanSelectPanel;

import java.io.Serializable;
import java.util.Map;

public class ProductZhengQuanJiJin extends ProductListController {

    /**
     * Shared between loadPage, setEmptyState and requestPage and changed in place. sortBy set by a
     * sort change keeps applying to later pages until reset() returns it to -1.
     */
    private PrivateSearchCondition m1CSC = new PrivateSearchCondition();
    /**
     * Keeps the last login prompt shown, and is replaced on every tap while logged out.
     */
    protected ConfirmDialog confirmDialog;

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        AnalyticsHelper.onEvent(this.context, "simu");
        // Without a login, the row is not looked up at all and only the two-button prompt is
        // shown.
        if (!UserPrefs.isLoggedIn(context)) {
            confirmDialog = DateDialogUtils.showDualButtonDialog(this.context, "您还未登录，登录后可查看产品", "稍后登录", "马上登录", "请先登录", null,
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The check is repeated at click time. Someone logged in by then is
                            // routed to the authentication screen by name; anyone else gets the
                            // login activity.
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
            // The item comes from the AdapterView's adapter at the tapped position. A null item
            // launches nothing.
            StockProductInfoResponse spi = (StockProductInfoResponse) parent.getAdapter().getItem(position);
            if (spi != null){
                ProductDetailWebActivity.launchProductDetail(this.context, String.valueOf(spi.getId()), String.valueOf(spi.getProductTypeId()), spi.getsTitle());
            }
        }
    }

    @Override
    public void loadPage(String title, int titleType, String subTitle) {
        AnalyticsHelper.onEvent(this.context, "simusearch");
        this.refreshEnabled = true;
        // The reset precedes the empty-title check, so a blank search still clears filters and
        // sortBy and leaves refreshEnabled true while sending no request.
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
        // Offline, the cached rows are dropped and pageNumber is set to 1. The request is still
        // made afterwards.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            this.productList.clear();
            this.pageNumber = 1;
        }
        this.resetPageNumber();
        this.requestPage(true);
    }

    @Override
    protected void requestPage(boolean isClear) {
        // The user id is read before anything else and passed as the second argument of
        // buildFundSearchExt.
        int uId = UserPrefs.getLogin(context);
        this.adapter.setSearchKeyword(this.m1CSC.title);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isClear", isClear);

        // Saved selections replace the filter fields only when not in search mode, and a missing
        // key gives null. In search mode the fields hold what reset() left, so the title alone
        // filters.
        if (!refreshEnabled) {
            SharedPreferences sp = context.getSharedPreferences(ZhengquanSelectPanel.class.getSimpleName(), Context.MODE_PRIVATE);
            m1CSC.saleStatuses = sp.getString("saleStatuses",null);
            m1CSC.companys = sp.getString("companys",null);
            m1CSC.managers = sp.getString("managers",null);
            m1CSC.touziBiaoDis = sp.getString("touziBiaoDis",null);
            m1CSC.outPrices = sp.getString("outPrices",null);
            m1CSC.backBrokerages = sp.getString("backBrokerages",null);
            m1CSC.fengBiQis = sp.getString("fengBiQis",null);
            m1CSC.fundChannels = sp.getString("fundChannels",null);
            m1CSC.buyStarts = sp.getString("buyStarts",null);
            m1CSC.isStructuring = sp.getString("isStructuring",null);
        } else {
            bundle.putBoolean("isSearch", refreshEnabled);
        }

        // Paging comes from the controller's pageNumber and pageSize; the condition's index and
        // pageSize fields are not passed.
        String requestData = RequestJsonBuilder.buildFundSearchExt(context, uId, m1CSC.title, pageNumber, pageSize, m1CSC.touziBiaoDis,
                m1CSC.managers, m1CSC.companys, m1CSC.fengBiQis,m1CSC.fundChannels,m1CSC.buyStarts,
                m1CSC.isStructuring,m1CSC.saleStatuses,m1CSC.outPrices,m1CSC.backBrokerages,m1CSC.sortBy);

        Boolean isSelect = false;
        // isSelect turns true once any of these ten fields is non-empty. For example, only
        // buyStarts set to "100" gives true, while the state right after loadPage gives false.
        // title and sortBy are not considered.
        if (TextUtils.isEmpty(m1CSC.saleStatuses)
                && TextUtils.isEmpty(m1CSC.companys)
                && TextUtils.isEmpty(m1CSC.managers)
                && TextUtils.isEmpty(m1CSC.touziBiaoDis)
                && TextUtils.isEmpty(m1CSC.fengBiQis)
                && TextUtils.isEmpty(m1CSC.isStructuring)
                && TextUtils.isEmpty(m1CSC.outPrices)
                && TextUtils.isEmpty(m1CSC.backBrokerages)
                && TextUtils.isEmpty(m1CSC.buyStarts)
                && TextUtils.isEmpty(m1CSC.fundChannels)
                ){
            isSelect = false;
        }else{
            isSelect = true;
        }
        bundle.putBoolean("isSelect", isSelect);

        // Sent to a different list endpoint from the other two controllers, with the same response
        // type, flag bundle and this controller attached.
        this.loadingView.execute(RequestFactory.requestV2(this.context,
                "https://api.example/api/Product/securityFundGetList", requestData, StockProductInfoResponse.class,
                null, bundle, this));
        this.loadingView.start();
    }

    /**
     * Starts in the reset state through its instance initializer: string filters null, sortBy -1,
     * index 1, pageSize 10.
     */
    public static class PrivateSearchCondition implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public int index;//获取位置
        public int pageSize;//获取数量
        public int sortBy;//排序方式
        public String saleStatuses;//在售状态
        public String touziBiaoDis;//投资版块
        public String managers;//基金经理
        public String companys;//基金公司
        public String fengBiQis;//封闭期
        public String fundChannels;//渠道
        public String outPrices;
        public String backBrokerages;
        public String isStructuring;//是否结构化
        public String buyStarts;//起购金额

        {
            reset();
        }

        public void reset() {
            this.sortBy = -1;
            this.saleStatuses = null;
            this.title = null;
            this.companys = null;
            this.managers = null;
            this.touziBiaoDis = null;
            this.index = 1;
            this.pageSize = 10;
            this.outPrices = null;
            this.backBrokerages = null;
            this.isStructuring = null;
            this.fengBiQis = null;
            this.fundChannels = null;
            this.buyStarts = null;
        }
    }


    @Override
    public void resetFilters() {
        // No request is made. It flags refreshing, rewinds to page 1 and clears every saved
        // selection with a blocking commit(), so later non-search requests read all filters as
        // null.
        this.refreshing = true;
        pageNumber = 1;
        SharedPreferences sp = context.getSharedPreferences(ZhengquanSelectPanel.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.clear();
        ed.commit();
    }

    @Override
    public int getProductType() {
        return ProductType.LIST_ZHENG_QUAN.getValue();
    }


    @Override
    public void showLoadingState() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private int tabPosition;

    /**
     * Returns the position last handed to onTabSelected, 0 until then.
     */
    @Override
    public int hasMoreData() {
        return tabPosition;
    }

    @Override
    public View createContentView(Context activity) {
        // The list is looked up inside the inflated layout and given to bindListView with false.
        final View mainContent = inflateView(activity, R.layout.sun_layout);
        PullToRefreshAutoLoadMoreListView pullToRefreshListView = (PullToRefreshAutoLoadMoreListView) mainContent.findViewById(R.id.product_private_sun_list_id);
        this.bindListView(pullToRefreshListView, false);

        return mainContent;
    }

    @Override
    public void onDestroyController() {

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
        // Uses the basic sort set, unlike the other two controllers, which use the full one. The
        // tab labels and the map stay within the same set.
        return ProductFilterOptions.getBasicSortNames();
    }

    @Override
    public Map<String, Integer> getFilterMap() {
        return ProductFilterOptions.basicSortOptions;
    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void setEmptyState(int emptyState) {
        // The received value becomes sortBy, and refreshPage reloads from page 1 with it.
        this.m1CSC.sortBy = emptyState;
        this.refreshPage();
    }
}
