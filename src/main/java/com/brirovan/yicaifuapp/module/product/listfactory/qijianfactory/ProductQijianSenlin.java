/*
 * Runs the product list for LIST_QIJIAN_SENGLIN: builds a search request from a
 * PrivateSearchCondition, sends it through the loading view and opens a detail page on item tap.
 * It works in two modes. After loadPage it searches by keyword alone. Otherwise each request
 * reloads the filter fields from the SharedPreferences file named after SenlinView, which
 * resetFilters wipes. The content view is inflated once and reused.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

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
import com.brirovan.yicaifuapp.module.product.select.filter.SenlinView;

import java.io.Serializable;
import java.util.Map;

public class ProductQijianSenlin extends ProductQijianList {
	/**
	 * Built once by createContentView and returned on every later call.
	 */
	private View contentView;
	/**
	 * Set by onTabSelected and returned unchanged by hasMoreData.
	 */
	private int listIndex;
	private PrivateSearchCondition searchCondition = new PrivateSearchCondition();

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		VdsAgent.onItemClick(this, parent, view, index, id);
		AnalyticsHelper.onEvent(context, "pevc");
		// The list has a header view, so the adapter at the header position yields a null item;
		// the null check makes a tap on the banner do nothing.
		StockProductInfoResponse product = (StockProductInfoResponse) parent.getAdapter()
				.getItem(index);
		if (product != null) {
			ProductDetailWebActivity.launchProductDetail(context, String.valueOf(product.getId()),
					String.valueOf(product.getProductTypeId()), product.getsTitle());
		}
	}

	@Override
	public void loadPage(String keyword, int category, String status) {
		AnalyticsHelper.onEvent(context, "pevcsearch");
		// Turns on keyword mode, so requestPage skips the stored filter values.
		refreshEnabled = true;
		// All earlier filters and the sort order are dropped before the keyword is set. An empty
		// keyword shows a toast and sends no request, but the condition has already been reset.
		searchCondition.reset();
		searchCondition.title = keyword;
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.show("产品名称不能为空");
		} else {
			resetPageNumber();
			requestPage(true);
		}
	}

	/**
	 * Holds every request parameter. reset puts sortBy at -1 and every string field at null; the
	 * constructor calls it so a new condition starts in that state.
	 */
	public static class PrivateSearchCondition implements Serializable {
		private static final long serialVersionUID = 1L;
		public int sortBy;
		public String financialCommissions;
		// 产品标题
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

		public void reset() {
			sortBy = -1;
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

	@Override
	public void setEmptyState(int sortBy) {
		// Changes only the sort order, then reloads from the first page.
		searchCondition.sortBy = sortBy;
		refreshPage();
	}

	@Override
	public void refreshPage() {
		// When offline, the current rows are cleared and the page goes back to 1. The request is
		// still sent.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			productList.clear();
			pageNumber = 1;
		}
		resetPageNumber();
		requestPage(true);
	}

	@Override
	protected void requestPage(boolean clear) {
		// Passes the keyword to the adapter so matching text in titles is highlighted.
		adapter.setSearchKeyword(searchCondition.title);
		Bundle params = new Bundle();
		params.putBoolean("isClear", clear);

		SharedPreferences sharedPreferences;

		// In filter mode six fields come from the stored preferences, with null for missing keys.
		// fundChannels and backBrokerages are not read and keep their current values.
		if (refreshEnabled) {
			params.putBoolean("isSearch", refreshEnabled);
		} else {
			// filter values stored by the filter view
			sharedPreferences = context.getSharedPreferences(SenlinView.class.getSimpleName(), Context.MODE_PRIVATE);
			searchCondition.isStructuring = sharedPreferences.getString("isStructuring", null);
			searchCondition.fundTypes = sharedPreferences.getString("fundTypes", null);
			searchCondition.financialCommissions = sharedPreferences.getString("financialCommissions", null);
			searchCondition.quitPeriods = sharedPreferences.getString("quitPeriods", null);
			searchCondition.investmentStarts = sharedPreferences.getString("investmentStarts", null);
			searchCondition.saleStatuses = sharedPreferences.getString("saleStatuses", null); 
		}

		int userId = UserPrefs.getLogin(context);
		// The literal "5" is passed through as given, together with the current page number and
		// page size.
		String json = RequestJsonBuilder.buildFundSearch(context, userId, searchCondition.title, pageNumber, pageSize,
				"5", searchCondition.fundTypes, searchCondition.quitPeriods, searchCondition.fundChannels,
				searchCondition.investmentStarts, searchCondition.saleStatuses, searchCondition.isStructuring,
				searchCondition.financialCommissions, searchCondition.backBrokerages, searchCondition.sortBy);
        Boolean isSelect = false;
        // isSelect is true when any filter field is non-empty; title and sortBy do not count. For
        // example, fundTypes "1" alone sets it to true.
        if (!TextUtils.isEmpty(searchCondition.financialCommissions) ||
                !TextUtils.isEmpty(searchCondition.fundTypes) ||
                !TextUtils.isEmpty(searchCondition.quitPeriods) ||
                !TextUtils.isEmpty(searchCondition.fundChannels) ||
                !TextUtils.isEmpty(searchCondition.investmentStarts) ||
                !TextUtils.isEmpty(searchCondition.saleStatuses) ||
                !TextUtils.isEmpty(searchCondition.isStructuring) ||
                !TextUtils.isEmpty(searchCondition.backBrokerages)) {
            params.putBoolean("isSelect", true);
        } else {
            params.putBoolean("isSelect", isSelect);
        }
		// The response is parsed into StockProductInfoResponse and returned to this controller,
		// with params attached so the handler can tell clear, search and select cases apart.
		loadingView.addRequest(RequestFactory.requestV2(context, "https://api.app.example/api/tengyun/equityInnovationGetList", json,
				StockProductInfoResponse.class, null, params, this));
		loadingView.startLoading();
	}

	@Override
	public void onTabSelected(int index) {
		// Only records the index. hasMoreData returns this value.
		listIndex = index;
	}

	@Override
	public int hasMoreData() {
		return listIndex;
	}

	@Override
	public String[] getTabNames() {
		return ProductFilterOptions.getRatingSortNames();
	}

	@Override
	public Map<String, Integer> getFilterMap() {
		return ProductFilterOptions.ratingSortOptions;
	}

	@Override
	public void onDestroyController() {

	}

	@Override
	public View createContentView(Context context) {
		// Later calls return the first view, so the height and header are applied only once.
		if (contentView != null) {
			return contentView;
		} else {
			contentView = inflateView(context, R.layout.qijian_senlin_layout);
			PullToRefreshAutoLoadMoreListView listView = (PullToRefreshAutoLoadMoreListView) contentView
					.findViewById(R.id.product_list_id);
			// setListHeight must be called before the first call here, or the list height is 0.
			listView.getLayoutParams().height = delayResetListView();
			ImageView headerView = new ImageView(context);
			headerView.setImageResource(R.drawable.banner_senlin);
			// The banner is added as a header before bindListView, and it shifts item positions by
			// one.
			listView.getRefreshableView().addHeaderView(headerView);
			bindListView(listView, false);

			return contentView;
		}
	}

	@Override
	public void loadContent(boolean forceRefresh, boolean mask) {
		loadData(forceRefresh, mask);
	}

	@Override
	public int getProductType() {
		return ProductQijianType.LIST_QIJIAN_SENGLIN.getValue();
	}

	@Override
	public void bindData(Object dataObject) {
	}

	@Override
	public void resetFilters() {
		// Clears the whole SenlinView preferences file and resets paging but sends no request;
		// reloadByKey calls refreshPage right after.
		refreshing = true;
		pageNumber = 1;
		SharedPreferences.Editor editor = context
				.getSharedPreferences(SenlinView.class.getSimpleName(), Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	@Override
	public void showLoadingState() {
		// Only redraws the current rows; adapter may still be null before the view is built.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
