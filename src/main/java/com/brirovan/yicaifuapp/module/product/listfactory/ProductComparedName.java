/*
 * Searches products by name so the user can mark several of them for comparison. Clicking a row
 * toggles its selected flag and icon. A new selection is rejected once the products already in the
 * compare list plus the other selected rows reach maxCompareCount. By default the compare list
 * comes from CompareDataHelper with a cap of 10. bindData with an int[] of product ids replaces
 * that list and lowers the cap to 5, so it must run before clicks for those limits to apply.
 */
package com.brirovan.yicaifuapp.module.product.listfactory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CompareDataInfo;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索产品名称，并且输入多款产品进行对比
 *
 */

public class ProductComparedName extends ProductListController {
	private SearchCondition searchCondition = new SearchCondition();
	/**
	 * The cap is 10 for the stored compare list; bindData lowers it to 5 when ids are passed in.
	 */
	private int maxCompareCount = 10;// 最多选择产品
	private boolean compareMode = false;
	/**
	 * Set only by bindData. While it is null, clicks read the stored compare list instead.
	 */
	private List<CompareDataInfo> compareList;

	@Override
	protected void requestPage(boolean isClear) {
		adapter.setSearchKeyword(searchCondition.title);
		try {
			int userId = UserPrefs.getLogin(context);
			// Builds a name query for the current page. The fixed string "1,2,3" is passed through
			// as given.
			String requestJson = RequestJsonBuilder.buildTitlePage(context, userId,pageNumber,pageSize,
					searchCondition.title,"1,2,3");
			Bundle bundle = new Bundle();
			bundle.putBoolean("isClear", isClear);
			loadingView.addRequest(RequestFactory.requestV2(
					context,
					"https://api4app.1caifu.com/api/Product/ProductNameGetList",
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
		StockProductInfoResponse bean = (StockProductInfoResponse)parent.getAdapter().getItem(position);
		ImageView icon = (ImageView) view.findViewById(R.id.product_icon);
		// Deselecting is always allowed and skips the cap check: the flag is cleared, the gray
		// icon is shown, and the method returns.
		if (bean.getSelected()) {
			bean.setSelected(false);
			Drawable drawable = view.getResources().getDrawable(R.drawable.selected_gray);
			icon.setImageDrawable(drawable);
			return;
		}

		List<CompareDataInfo> list = compareList != null ? compareList
				: CompareDataHelper.getCompareDataList(view.getContext());
		// A product already in the compare list does not add to the total, so selecting it again
		// skips the cap check.
		boolean containsProduct = CompareDataHelper.containsProduct(list, bean.getId());
		if (!containsProduct) {
			// The total starts from the compare list and adds each row on the page that is marked
			// selected but not yet in that list.
			int selectCount = list.size();
			List<StockProductInfoResponse> productList = getProductList();
			for (int i = 0; i < productList.size(); i++) {
				if (productList.get(i).getSelected()) {
					boolean contains = CompareDataHelper.containsProduct(list, productList.get(i).getId());
					if (!contains) {
						selectCount++;
					}
				}
			}
			// For example, with a cap of 10, a compare list of 8 and 2 other selected rows not in
			// it, the total is 10, so the new selection is refused. With 9 it would be accepted.
			if (selectCount >= maxCompareCount) {
				ToastUtils.show("最多可加入" + maxCompareCount + "款产品进行对比");
				return;
			}
		}
		bean.setSelected(true);
		Drawable drawable = view.getResources().getDrawable(R.drawable.selected);
		icon.setImageDrawable(drawable);
	}

	public static class SearchCondition implements Serializable {
		private static final long serialVersionUID = 1L;

		public String title;

		public SearchCondition() {
			reset();
		}

		public void reset() {
			title = null;
		}
	}

	@Override
	public int getProductType() {
		return ProductType.LIST_COMPARED_NAME.getValue();
	}

	@Override
	public void loadPage(String title, int tagId, String organizationName) {
		refreshEnabled=true;
		searchCondition.reset();
		searchCondition.title = title;
		// Only an empty title is rejected; there are no other criteria on this screen.
		if(TextUtils.isEmpty(title)){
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
		// Only an int array changes state; any other object is ignored. Each id becomes a
		// CompareDataInfo that carries just the product id, which is enough for the
		// containsProduct checks in onItemClick.
		if (obj instanceof int[]) {
			maxCompareCount = 5;
			compareMode = true;
			compareList = new ArrayList<CompareDataInfo>();
			for (int productId: (int[])obj) {
				CompareDataInfo info = new CompareDataInfo();
				info.setProductId(productId);
				compareList.add(info);
			}
		}
	}
}
