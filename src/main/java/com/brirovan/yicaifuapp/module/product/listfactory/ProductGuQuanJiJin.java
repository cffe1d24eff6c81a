/*
 * Drives the equity-fund list page. requestPage builds a fund-search body from one shared search
 * condition and queues a single request, whose response comes back to this controller. A search
 * through loadPage turns on refreshEnabled, resets the condition to just the title and tags the
 * request isSearch. Browsing instead refills the filter fields from the GuQuanSelectPanel
 * preferences before every page. setEmptyState stores the sort and reloads, resetFilters wipes the
 * saved choices, and guests who tap a row are offered login instead of the detail page.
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
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.product.ProductFilterOptions;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.select.GuQuanSelectPanel;

import java.util.Map;

/**
 * 股权基金: the equity funds (product type id 5), from the equityInnovationGetList endpoint that the
 * innovation funds share; filters come from GuQuanSelectPanel's preferences, as ChuangXin's come
 * from its panel.
 */
public class ProductGuQuanJiJin extends ProductListController {
	/**
	 * The condition type is borrowed from the innovation-fund controller. Its fields persist from
	 * one request to the next, so the sort and filters of one page carry into the following pages
	 * until loadPage resets them or browsing reloads them.
	 */
	private ProductChuangXinJiJin.PrivateSearchCondition searchCondition = new ProductChuangXinJiJin.PrivateSearchCondition();
	/**
	 * The last position passed to onTabSelected, and 0 until then; hasMoreData returns it as is.
	 */
	private int selectedTab;

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click is reported to the analytics agent first, so it is recorded even when the
		// login prompt returns early.
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Guests get a login prompt instead of the detail page, as in the other fund lists.
		if (!UserPrefs.isLoggedIn(context)) {
			ConfirmDialog dialog = DateDialogUtils.showDualButtonDialog(context, "您还未登录，登录后可查看产品", "稍后登录", "马上登录", "请先登录", null,
					new ConfirmDialog.ButtonClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							// Login is checked again when the button is clicked. A user who logged
							// in while the dialog was open goes to the authentication route
							// instead of the login screen.
							if (UserPrefs.isLoggedIn(context)) {
								ActivityRouter.invokeActivity(context, "AuthenticationActivity", (RouteParams) null);
							} else {
								Intent intent = new Intent();
								intent.setClass(context, LoginActivity.class);
								context.startActivity(intent);
							}
						}
					}, false);
			dialog.show();
			return;
		}
		// The adapter item is cast directly; a null item opens nothing.
		StockProductInfoResponse bean = (StockProductInfoResponse) parent.getAdapter().getItem(position);
		if (bean != null) {
			// The id and product type id go to the detail page as strings, together with the short
			// title.
			ProductDetailWebActivity.launchProductDetail(context, String.valueOf(bean.getId()), String.valueOf(bean.getProductTypeId()), bean.getsTitle());
		}
	}

	@Override
	public void loadPage(String title, int tagId, String organizationName) {
		// Turns on search mode, which makes requestPage skip the preference filters and mark the
		// bundle isSearch. The flag stays set even when the empty-title toast stops the request.
		refreshEnabled = true;
		// Resetting first clears earlier filters and sort, so a search runs on the title alone.
		searchCondition.reset();
		searchCondition.title = title;
		if (TextUtils.isEmpty(title)) {
			ToastUtils.show("产品名称不能为空");
		} else {
			resetPageNumber();
			requestPage(true);
		}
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
	public void setEmptyState(int sortType) {
		// The sort value stays in the condition, so later pages and refreshes reuse it.
		searchCondition.sortBy = sortType;
		refreshPage();
	}

	@Override
	public void resetFilters() {
		// Only the saved choices and paging are reset here. The in-memory condition fields take
		// the now empty preference values on the next request made in browsing mode.
		refreshing = true;
		pageNumber = 1;
		SharedPreferences.Editor editor = context.getSharedPreferences(GuQuanSelectPanel.class.getSimpleName(),
				Context.MODE_PRIVATE).edit();
		editor.clear();
		// commit writes synchronously, so a request made right afterwards reads the cleared
		// values.
		editor.commit();
	}

	@Override
	public void showLoadingState() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int hasMoreData() {
		return selectedTab;
	}

	@Override
	public void onTabSelected(int position) {
		selectedTab = position;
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
		return ProductType.LIST_GU_QUAN.getValue();
	}

	@Override
	protected void requestPage(boolean isClear) {
		// The adapter is given the current search title before every request.
		adapter.setSearchKeyword(searchCondition.title);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isClear", isClear);
		// Browsing reads the panel's saved choices on every page; a search keeps what loadPage set.
		if (!refreshEnabled) {
			SharedPreferences pref = context.getSharedPreferences(GuQuanSelectPanel.class.getSimpleName(),
					Context.MODE_PRIVATE);
			searchCondition.fundTypes = pref.getString("fundTypes", null);
			searchCondition.quitPeriods = pref.getString("quitPeriods", null);
			searchCondition.financialCommissions = pref.getString("financialCommissions", null);
			searchCondition.fundChannels = pref.getString("fundChannels", null);
			searchCondition.investmentStarts = pref.getString("investmentStarts", null);
			searchCondition.saleStatuses = pref.getString("saleStatuses", null);
			searchCondition.backBrokerages = pref.getString("backBrokerages", null);
			searchCondition.isStructuring = pref.getString("isStructuring", null);
		} else {
			bundle.putBoolean("isSearch", true);
		}
		int userId = UserPrefs.getLogin(context);
		String postPara = RequestJsonBuilder.buildFundSearch(context, userId, searchCondition.title, pageNumber, pageSize,
				String.valueOf(ProductType.LIST_GU_QUAN.getProductId()),
				searchCondition.fundTypes, searchCondition.quitPeriods, searchCondition.fundChannels,
				searchCondition.investmentStarts, searchCondition.saleStatuses, searchCondition.isStructuring,
				searchCondition.financialCommissions, searchCondition.backBrokerages, searchCondition.sortBy);
		// isSelect is true when any of the eight filter strings is non-empty; the title and sort
		// do not count. For example, with only saleStatuses set, the negated all-empty test gives
		// true.
		boolean isSelect = !(TextUtils.isEmpty(searchCondition.financialCommissions)
				&& TextUtils.isEmpty(searchCondition.fundTypes) && TextUtils.isEmpty(searchCondition.quitPeriods)
				&& TextUtils.isEmpty(searchCondition.fundChannels) && TextUtils.isEmpty(searchCondition.investmentStarts)
				&& TextUtils.isEmpty(searchCondition.saleStatuses) && TextUtils.isEmpty(searchCondition.isStructuring)
				&& TextUtils.isEmpty(searchCondition.backBrokerages));
		bundle.putBoolean("isSelect", isSelect);
		// The bundle flags travel with the request and come back to this controller's response
		// handler; startRequests sends what was queued.
		loadingView.addRequest(RequestFactory.requestV2(context,
				"https://api4app.1caifu.com/api/Product/equityInnovationGetList",
				postPara, StockProductInfoResponse.class, null, bundle, this));
		loadingView.startRequests();
	}

	@Override
	public View createContentView(Context context) {
		View view = inflateView(context, R.layout.pevc_layout);
		bindListView((PullToRefreshAutoLoadMoreListView) view.findViewById(R.id.product_pevc_list_id), false);
		return view;
	}

	@Override
	public void loadContent(boolean pullToRefresh, boolean firstLoad) {
		// Both flags are passed unchanged to the base loadData.
		loadData(pullToRefresh, firstLoad);
	}

	@Override
	public void bindData(Object obj) {
	}

	@Override
	public void onDestroyController() {
	}
}
