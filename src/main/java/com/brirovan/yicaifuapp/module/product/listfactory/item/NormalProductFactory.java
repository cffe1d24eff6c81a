/*
 * Binds one standard product row from the adapter's item: title with the search keyword
 * highlighted, term, status, up to three tags, type label, commission, rate, level icon, progress
 * bar and hot-sale badge. progressEnabled decides whether the progress bar shows at all, and
 * alwaysShowProgress, which setExpanded writes, decides which rows animate it. When the row is
 * bound through bind, updateTypeLabel runs afterwards and sets the type label's visibility from
 * the display option, replacing the visibility chosen here by list type.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse.TagsInfo;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.viewholder.NormalProductHolder;

import java.util.List;

public class NormalProductFactory extends BaseProductFactory {

	public NormalProductFactory(ProductListAdapter listAdapter, Context context) {
		super(listAdapter, context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void bindView(View view, int position, int offset) {
		// A new holder is built on every bind and stored in the shared field so that
		// updateTypeLabel can cast it back.
		NormalProductHolder holder = new NormalProductHolder(view);
		this.holder = holder;
		holder.productcommissionPersent.setVisibility(View.GONE);
		final StockProductInfoResponse product = listAdapter.getItem(position);
		if (product == null) {
			return;
		}
		String productTitle = product.getsTitle();
		listAdapter.highlightKeyword(holder.productNameTextView, productTitle);
		holder.productMonthTextView.setText(product.getQiXianTitle());
		holder.productStatus.setText(product.getSaleStatusName());

		// When the tag list is null the three tag slots stay hidden.
		List<TagsInfo> tags = product.getTagsArray();
		// All three slots are hidden first so a recycled row keeps none from its previous product.
		// The branches reveal one slot per tag up to three, and an empty list leaves all of them
		// hidden.
		holder.tabLayout2.setVisibility(View.GONE);
		holder.tabLayout3.setVisibility(View.GONE);
		holder.tabLayout1.setVisibility(View.GONE);
		if (tags != null) {
			if (tags.size() == 1) {
				holder.tabLayout1.setVisibility(View.VISIBLE);
				holder.productTab1.setText(tags.get(0).getName());
			} else if (tags.size() == 2) {
				holder.tabLayout2.setVisibility(View.VISIBLE);
				holder.tabLayout1.setVisibility(View.VISIBLE);
				holder.productTab1.setText(tags.get(0).getName());
				holder.productTab2.setText(tags.get(1).getName());
			} else if (tags.size() >= 3) {
				holder.tabLayout2.setVisibility(View.VISIBLE);
				holder.tabLayout3.setVisibility(View.VISIBLE);
				holder.tabLayout1.setVisibility(View.VISIBLE);
				holder.productTab1.setText(tags.get(0).getName());
				holder.productTab2.setText(tags.get(1).getName());
				holder.productTab3.setText(tags.get(2).getName());
			}
		}
		
		// In the all-products list type the label is shown; in any other list type it is hidden.
		if(listAdapter.getListType() == ProductType.LIST_ALLPRODUCT_NAME.getValue()){
			holder.typeLabel.setVisibility(View.VISIBLE);
			ProductTypeBinder.bindText(product.getProductTypeId(), holder.typeLabel);
		}else{
			holder.typeLabel.setVisibility(View.GONE);
		}
		ProductTypeBinder.bindText(product.getProductTypeId(), holder.typeLabel);

		// 绑定佣金
		if(UserPrefs.isLoggedIn(context)&&UserPrefs.isAuthorized(context))
		{
			holder.productcomissionMoneyTextView.setText(product.getBestPrice());
		}else{
			// Without both login and authorization the price is replaced by a prompt: logged-in
			// users see the authorization prompt, and logged-out users see the login prompt.
			holder.productcomissionMoneyTextView.setText(UserPrefs.isLoggedIn(context)?"认证可见":"登录可见");
		}

		// 绑定预期年化
		if (!TextUtils.isEmpty(product.getBestEarningRate())) {
			holder.productScaleTextView.setText(product.getBestEarningRate());
		} else {
			holder.productScaleTextView.setText("");
		}

		// 绑定等级
		holder.levelImageView.setImageDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		holder.levelImageView.setBackgroundResource(0);
		switch (product.getLevel()) {
		case 1:
			holder.levelImageView.setImageResource(R.drawable.product_aaa_icon);
			break;

		case 2:
			holder.levelImageView.setImageResource(R.drawable.product_aa_icon);
			break;

		case 3:
			holder.levelImageView.setImageResource(R.drawable.product_a_icon);
			break;

		case 4:
			holder.levelImageView.setImageResource(R.drawable.product_bbb_icon);
			break;

		case 5:
			holder.levelImageView.setImageResource(R.drawable.product_bb_icon);
			break;

		case 6:
			holder.levelImageView.setImageResource(R.drawable.product_b_icon);
			break;

		case 7:
			holder.levelImageView.setImageResource(R.drawable.product_ccc_icon);
			break;

		case 8:
			holder.levelImageView.setBackgroundResource(R.drawable.product_cc_icon);
			break;

		case 9:
			holder.levelImageView.setBackgroundResource(R.drawable.product_c_icon);
			break;
		}

		// 绑定进度条
		if (progressEnabled) {
			holder.productProgress.setVisibility(View.VISIBLE);
			float scaleValue = product.getJdt();
			if(product.isSorllProgress()){
				// With alwaysShowProgress false, only the row whose position equals the adapter's
				// compare count animates. The value is truncated to an int, so 72.9 animates to
				// 72. When isSorllProgress is false, the bar is shown but not animated.
				if (alwaysShowProgress || position == listAdapter.getCompareCount()) {
					startProgressAnimation(holder.productProgress, (int)scaleValue, position);
				}
			}		
		} else {
			holder.productProgress.setVisibility(View.GONE);
		}
		
		int typeLabelWidth = measureTextWidth(holder.typeLabel);
		int titleLenth = measureTextWidth(holder.productNameTextView);
		// Free space beside the label and title: a 1080 screen with a 120 label and a 700 title
		// gives 1080-120-700-67 = 193. That is over 90, so a hot-sale product shows its badge.
		int width = screenWidth - typeLabelWidth - titleLenth - 67;
		if(!product.isHotSale()){
			holder.baoxiao.setVisibility(View.GONE);
			return;
		}
		if (width > 90) {
			holder.baoxiao.setVisibility(View.VISIBLE);
		}else {
			holder.baoxiao.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateTypeLabel() {
		NormalProductHolder normalHolder = (NormalProductHolder) holder;
		setViewVisible(normalHolder.typeLabel, displayOption.getTypeLabelVisible());
	}

	/**
	 * Written by setExpanded; when true, every row whose product allows it animates its progress
	 * bar.
	 */
	private boolean alwaysShowProgress = true;

	@Override
	public void setExpanded(boolean expanded) {
		alwaysShowProgress = expanded;
	}

	/**
	 * Starts true and is what isExpanded reports.
	 */
	private boolean progressEnabled = true; // 已展开

	@Override
	public boolean isExpanded() {
		return progressEnabled;
	}

}
