/*
 * Lists innovation-fund products, filtered either by a name search or by panel selections stored
 * in SharedPreferences. refreshEnabled picks the source: loadPage sets it and clears
 * searchCondition, so a name search ignores the stored selections. When it is not set, requestPage
 * reloads every filter field from the stored selections before each request. The sort order
 * arrives through setEmptyState, and the active tab position through onTabSelected. Item clicks
 * need a logged-in user; otherwise a login prompt is shown instead of the detail page.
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
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.ChuangXinSelectPanel;

import java.io.Serializable;
import java.util.Map;

/**
 * 创新基金
 *
 */

public class ProductChuangXinJiJin extends ProductListController {
	/**
	 * Criteria for the next request, shared by loadPage, setEmptyState and requestPage.
	 */
	private PrivateSearchCondition searchCondition = new PrivateSearchCondition();
	/**
	 * Tab position recorded by onTabSelected and reported back by hasMoreData; it is 0 until a tab
	 * is chosen.
	 */
	private int listType2;
	protected ConfirmDialog dialog;

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The analytics event fires on every click, including clicks by users who are not logged
		// in.
		AnalyticsHelper.onEvent(context,"pevc");
		if (!UserPrefs.isLoggedIn(context)) {
			// Not logged in: a two-button dialog is shown and the method returns without opening
			// the product. The final false argument is passed to the dialog helper unchanged.
			dialog=DateDialogUtils.showDualButtonDialog(context, "您还未登录，登录后可查看产品", "稍后登录", "马上登录", "请先登录", null,
					new ConfirmDialog.ButtonClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);

							// Login is checked again inside the button handler, because the state
							// may have changed while the dialog was open. A user who is still
							// logged out is sent to LoginActivity.
							if (UserPrefs.isLoggedIn(context)) {
								//已登录则跳转到认证页面
								ActivityRouter.invokeActivity(context, "AuthenticationActivity", (RouteParams) null);
							} else {
								Intent intent = new Intent();
								intent.setClass(context, LoginActivity.class);
								context.startActivity(intent);
							}

						}
					},false);
			dialog.show();
			return;
		} else {
			StockProductInfoResponse bean = (StockProductInfoResponse) parent.getAdapter().getItem(position);
			if (bean != null) {
				ProductDetailWebActivity.launchProductDetail(context, String.valueOf(bean.getId()), String.valueOf(bean.getProductTypeId()), bean.getsTitle());
			}
		}
	}

	@Override
	public void loadPage(String title, int tagId, String organizationName) {
		AnalyticsHelper.onEvent(context,"pevcsearch");
		refreshEnabled=true;
		// reset also clears every filter field and sets sortBy back to -1, so a name search starts
		// from a clean condition. Because refreshEnabled is now true, requestPage will not refill
		// the filters from storage.
		searchCondition.reset();
		searchCondition.title = title;
		if (TextUtils.isEmpty(title)) {
			ToastUtils.show("产品名称不能为空");
		}else {
			resetPageNumber();
			requestPage(true);
		}

	}

	@Override
	public void refreshPage() {
		// Offline, the current rows are dropped before the reload, so stale data is not kept. The
		// request is still queued with isClear true.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			//如果没网络
			productList.clear();
			pageNumber=1;
		}
		resetPageNumber();
		requestPage(true);
	}

	@Override
	public void setEmptyState(int sortType) {
		// Stores the new sort value and reloads from the first page. In non-search mode, the
		// stored panel selections are read again during that reload.
		searchCondition.sortBy = sortType;
		refreshPage();
	}

	@Override
	public void resetFilters() {
		// Only resets state and wipes the stored selections; no request is sent here. The next
		// requestPage in non-search mode will read null for every filter.
		refreshing = true;
		pageNumber = 1;
		// 清空保存的选择项
		SharedPreferences sharedPreferences = context.getSharedPreferences(ChuangXinSelectPanel.class.getSimpleName(),
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// commit() writes the cleared file synchronously, so a request made right after this call
		// sees no selections.
		editor.clear();
		editor.commit();
	}

	@Override
	public void showLoadingState() {
		// Redraws the existing rows only; no data is requested.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public int hasMoreData() {
		return listType2;
	}

	@Override
	public void onTabSelected(int position) {
		listType2 = position;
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
	public int getProductType() {
		return ProductType.LIST_CHUANG_XIN.getValue();
	}

	@Override
	protected void requestPage(boolean isClear) {
		adapter.setSearchKeyword(searchCondition.title);

		Bundle bundle = new Bundle();
		bundle.putBoolean("isClear", isClear);
		// In non-search mode, all eight filter fields are overwritten from the file named after
		// ChuangXinSelectPanel's simple class name. A key that is absent there becomes null,
		// meaning no filter for that field.
		if (!refreshEnabled) {
			// 非搜索时，使用保存的选择项
			SharedPreferences pref = context.getSharedPreferences(ChuangXinSelectPanel.class.getSimpleName(),
					context.MODE_PRIVATE);
			searchCondition.fundTypes = pref.getString("fundTypes", null);
			searchCondition.quitPeriods = pref.getString("quitPeriods", null);
			searchCondition.financialCommissions = pref.getString("financialCommissions", null);
			searchCondition.fundChannels = pref.getString("fundChannels", null);
			searchCondition.investmentStarts = pref.getString("investmentStarts", null);
			searchCondition.saleStatuses = pref.getString("saleStatuses", null);
			searchCondition.backBrokerages = pref.getString("backBrokerages", null);
			searchCondition.isStructuring = pref.getString("isStructuring", null);
		} else {
			// isSearch is added only in search mode. In non-search mode the bundle does not carry
			// it at all.
			bundle.putBoolean("isSearch", refreshEnabled);
		}
		int userId = UserPrefs.getLogin(context);
		// The filter strings are passed exactly as stored, together with sortBy and the current
		// page. The literal "6" is sent as given.
		String postPara = RequestJsonBuilder.buildFundSearch(context, userId, searchCondition.title, pageNumber, pageSize, "6",
				searchCondition.fundTypes, searchCondition.quitPeriods, searchCondition.fundChannels,
				searchCondition.investmentStarts, searchCondition.saleStatuses, searchCondition.isStructuring,
				searchCondition.financialCommissions, searchCondition.backBrokerages, searchCondition.sortBy);
		// 判断是否有选择项
		Boolean isSelect = TextUtils.isEmpty(searchCondition.financialCommissions)
				&& TextUtils.isEmpty(searchCondition.fundTypes) && TextUtils.isEmpty(searchCondition.quitPeriods)
				&& TextUtils.isEmpty(searchCondition.fundChannels) && TextUtils.isEmpty(searchCondition.investmentStarts)
				&& TextUtils.isEmpty(searchCondition.saleStatuses) && TextUtils.isEmpty(searchCondition.isStructuring)
				&& TextUtils.isEmpty(searchCondition.backBrokerages) ? false : true;
		// isSelect is true when at least one of the eight filter strings is non-empty; title and
		// sortBy do not count. For example, fundTypes alone being set gives true.
		bundle.putBoolean("isSelect", isSelect);
		loadingView.addRequest(RequestFactory.requestV2(
				context,
				"https://api4app.1caifu.com/api/Product/equityInnovationGetList",
				postPara,
				StockProductInfoResponse.class,
				null,
				bundle,
				this));
		loadingView.startRequests();
	}

	/**
	 * Every field is public and written directly by the controller. The filter values are strings
	 * forwarded to the request without being parsed.
	 */
	public static class PrivateSearchCondition implements Serializable {
		private static final long serialVersionUID = 1L;

		public int sortBy;// 排序方式，默认 -1
		public String financialCommissions;// 财务佣金
		public String title;
		public String fundTypes;// 基金类型
		public String quitPeriods;// 退出年限
		public String fundChannels;// 资金渠道
		public String investmentStarts;// 投资起点
		public String saleStatuses;// 发售状态
		public String backBrokerages;// 返佣
		public String isStructuring;// 是否结构化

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
	public View createContentView(Context context) {
		// Inflates the list layout and hands its pull-to-refresh list to the base class, which
		// wires up paging and clicks.
		View view = inflateView(context, R.layout.pevc_layout);
		PullToRefreshAutoLoadMoreListView listView = (PullToRefreshAutoLoadMoreListView) view.findViewById(R.id.product_pevc_list_id);
		bindListView(listView, false);

		return view;
	}

	@Override
	public void loadContent(boolean pullToRefresh, boolean firstLoad) {
		// Delegates to the base class loader, which decides how a pull-to-refresh or a first load
		// maps onto page requests.
		loadData(pullToRefresh, firstLoad);
	}

	@Override
	public void bindData(Object obj) {

	}

	@Override
	public void onDestroyController() {

	}
}
