/*
 * Shows a list of hot products beneath a header grid of hot tags. createContentView inflates the
 * layout, binds the pull-to-refresh list with type labels turned on, and adds the header view
 * built by a HotTagManager. requestPage queues a single request on loadingView, with this
 * controller as its callback, and starts it. Tapping a row opens that product's detail page.
 * onDestroyController clears the adapter's items and detaches the tag manager from the event bus
 * it joined when it was built.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.hot;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.util.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.listfactory.ProductListController;
import com.brirovan.yicaifuapp.module.product.listfactory.item.DisplayOption;

import java.util.Map;

public class HotProductListFragment extends ProductListController {
    /**
     * Created in initHotTagHeader during createContentView, so it stays null until then;
     * onDestroyController checks for that.
     */
    private HotTagManager hotTagManager;

    @Override
    protected void requestPage(boolean isClear) {
        // The isClear flag goes into a Bundle that is handed to the request factory along with the
        // callback.
        Bundle data = new Bundle();
        data.putBoolean("isClear", isClear);
        String params = RequestJsonBuilder.buildBaseVersion(context);
        // A request must be added before startRequests runs, or there is nothing to start.
        loadingView.addRequest(RequestFactory.requestV1(context, "https://app-api.example/api/Product/hotProductList", params,
                StockProductInfoResponse.class, null, data, this));
        loadingView.startRequests();
    }

    @Override
    public View createContentView(Context context) {
        View root = inflateView (context, R.layout.hot_layout);
        PullToRefreshAutoLoadMoreListView productListView = (PullToRefreshAutoLoadMoreListView) root.findViewById(R.id.product_pevc_list_id);
        // Set before bindListView so that the display option is in place when the list is bound.
        setFilter(DisplayOption.create().setTypeLabelVisible(true));
        bindListView (productListView, false);
        // The tag grid becomes a header of the inner ListView, after the list has been bound.
        initHotTagHeader (productListView);
        return root;
    }



    @Override
    public int getProductType() {
        return ProductType.LIST_NEWEST.getValue();
    }

    @Override
    public void loadContent(boolean isClear, boolean isUpdate) {
        loadData (isClear, isUpdate);
    }

    @Override
    public void loadPage(String listName, int topListType, String listTypeName) {

    }

    @Override
    public void setEmptyState(int type) {

    }

    @Override
    public void refreshPage() {
        // When offline, the cached rows are dropped and the page counter goes back to 1 before the
        // usual reset.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            productList.clear();
            pageNumber = 1;
        }
        resetPageNumber();
        // A refresh always asks again with isClear true.
        requestPage(true);
    }

    @Override
    public int hasMoreData() {
        // Always 0.
        return 0;
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void resetFilters() {

    }

    @Override
    public void bindData(Object data) {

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
    public void showLoadingState() {

        // The adapter exists only once the list has been bound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyController() {
        adapter.resetItems();
        // Unregistering takes the tag manager off the default EventBus; it is skipped if the
        // content view was never created.
        if (hotTagManager != null) {
            hotTagManager.unregister();
        }
    }

    private void initHotTagHeader(PullToRefreshAutoLoadMoreListView productListView) {
        // The manager registers itself on EventBus in its constructor, so each call adds a
        // subscriber that must be unregistered later.
        hotTagManager = new HotTagManager();
        ListView listView = productListView.getRefreshableView();
        listView.addHeaderView(hotTagManager.createView(context));
    }
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The adapter comes from the parent view rather than from the field because, with a header
        // added, ListView wraps the adapter and counts the header in the position. A tap on the
        // header yields a null item, which the check below skips.
        StockProductInfoResponse item = (StockProductInfoResponse) parent.getAdapter().getItem(position);
        if (item != null) {
            ProductDetailWebActivity.launchProductDetail(context, String.valueOf(item.getId()), String.valueOf(item.getProductTypeId()),item.getsTitle());
        }
    }

}
