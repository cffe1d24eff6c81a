/*
 * Searches all products by name, tag or organization and opens a product's detail page on click.
 * loadPage stores the criteria in searchCondition and starts a first-page request; setEmptyState
 * reuses the stored criteria with a new sort value. requestPage reads searchCondition, so the
 * criteria must be set before it runs. Most of the other controller callbacks are empty or return
 * null.
 */
package com.brirovan.yicaifuapp.module.product.listfactory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * 全部产品，名称查询
 *
 */

public class ProductAllName extends ProductListController {
	/**
	 * Holds the criteria for the current query. It lives across calls, so a new sort order re-runs
	 * the last search.
	 */
	private SearchCondition searchCondition = new SearchCondition();

	@Override
	protected void requestPage(boolean isClear) {
		// The keyword goes to the adapter before the request is sent, so rows that come back are
		// shown against the same term.
		adapter.setSearchKeyword(searchCondition.title);
		try {
			int userId = UserPrefs.getLogin(context);
			String requestJson = RequestJsonBuilder.buildPreciseSearch(context, userId,pageNumber,pageSize,
					searchCondition.title, null, searchCondition.tagId, searchCondition.organizationName, searchCondition.sortBy);
			Bundle bundle = new Bundle();
			// The bundle travels with the request, so the response handler can tell a fresh first
			// page (isClear) from an appended page, and a search from a plain listing.
			bundle.putBoolean("isClear", isClear);
			bundle.putBoolean("isSearch",refreshEnabled);
			loadingView.addRequest(RequestFactory.requestWithoutHeaders(
					context,
					"https://api4app.1caifu.com/api/Common/searchProduct",
					requestJson,
					StockProductInfoResponse.class,
					null,
					bundle,
					this));
			loadingView.startRequests();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int hasMoreData() {
		return 0;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The base class handles the click first. The detail page opens only if the adapter has a
		// row at this position.
		super.onItemClick(parent, view, position, id);
		StockProductInfoResponse bean = (StockProductInfoResponse) parent.getAdapter().getItem(position);
		if (bean != null) {
			ProductDetailWebActivity.launchProductDetail(context, String.valueOf(bean.getId()), String.valueOf(bean.getProductTypeId()), bean.getsTitle());
		}
	}

	public static class SearchCondition implements Serializable {
		private static final long serialVersionUID = 1L;
		public int sortBy;
		public String title;
		public int tagId;
		public String organizationName;

		public SearchCondition() {
			reset();
		}

		/**
		 * Clears only the title. sortBy, tagId and organizationName keep their old values until
		 * they are assigned again; loadPage assigns tagId and organizationName, so only sortBy
		 * carries over between searches.
		 */
		public void reset() {
			title = null;
		}
	}

	@Override
	public int getProductType() {
		return ProductType.LIST_ALLPRODUCT_NAME.getValue();
	}

	@Override
	public void loadPage(String title, int tagId, String organizationName) {
		refreshEnabled=true;
		searchCondition.reset();
		searchCondition.title = title;
		searchCondition.tagId = tagId;
		searchCondition.organizationName = organizationName;
		// Any one criterion is enough to search. For example, a null title with tagId 3 still
		// sends a request. The toast appears only when all three are absent, with tagId below 1.
		if(TextUtils.isEmpty(title) && searchCondition.tagId < 1 && TextUtils.isEmpty(organizationName)){
			ToastUtils.show("产品名称不能为空");
		}else {
			resetPageNumber();
			requestPage(true);
		}

	}

	@Override
	public void refreshPage() {

	}

	@Override
	public void setEmptyState(int type) {
		// The incoming type becomes the sort order. The list reloads from the first page with
		// isClear true, using the last search criteria.
		searchCondition.sortBy = type;
		resetPageNumber();
		requestPage(true);
	}

	@Override
	public void resetFilters() {

	}

	@Override
	public void showLoadingState() {

	}

	@Override
	public void onTabSelected(int position) {

	}

	@Override
	public String[] getTabNames() {
		return null;
	}

	@Override
	public Map<String, Integer> getFilterMap() {
		return null;
	}

	@Override
	public void onDestroyController() {

	}

	@Override
	public View createContentView(Context context) {
		return null;
	}

	@Override
	public void loadContent(boolean pullToRefresh, boolean firstLoad) {

	}

	@Override
	public void bindData(Object obj) {

	}
}
