/*
 * Binds one ordinary product row, the same way as the benchmark row but with the default income
 * title. bindView builds a new NormalProductHolder, keeps it in the inherited holder field and
 * fills it from the adapter's item at the given position. Only the price is gated by login and
 * authorization; the earning rate is shown to everyone. updateTypeLabel works on the holder from
 * the last bindView call. setExpanded writes showAllProgress, which controls which rows animate
 * their progress bar.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.viewholder.NormalProductHolder;

import java.util.List;

/**
 * 普通列表子项实现
 */
public class NormalProductItem extends BaseProductFactory {

    /**
     * When true, every row with the scroll-progress flag animates. When false, only the row at the
     * adapter's compare count does.
     */
    private boolean showAllProgress = true;
    /**
     * Nothing in this class changes it, so the progress bar stays visible. isExpanded returns this
     * field.
     */
    private boolean progressEnabled = true;

    public NormalProductItem(ProductListAdapter listAdapter, Context context) {
        super(listAdapter, context);
    }

    @Override
    public void bindView(View convertView, int position, int type) {
        // A fresh holder on each call means the holder field always tracks the row bound last.
        holder = new NormalProductHolder(convertView);

        NormalProductHolder h = (NormalProductHolder) holder;
        h.productcommissionPersent.setVisibility(View.GONE);

        // A null item skips the rest, leaving the recycled view as it was apart from the hidden
        // percent view.
        StockProductInfoResponse response = listAdapter.getItem(position);
        if (response != null) {
            String productName = response.getsTitle();
            listAdapter.highlightKeyword(h.productNameTextView, productName);
            h.productMonthTextView.setText(response.getQiXianTitle());
            h.productStatus.setText(response.getSaleStatusName());
            List<StockProductInfoResponse.TagsInfo> tagsInfoList = response.getTagsArray();
            // All three tag slots are hidden first so a recycled row never shows stale tags. At
            // most three tags are shown. A null list leaves all slots hidden.
            h.tabLayout2.setVisibility(View.GONE);
            h.tabLayout3.setVisibility(View.GONE);
            h.tabLayout1.setVisibility(View.GONE);
            if (tagsInfoList != null) {
                // Example: one tag fills only slot one, and three or more tags fill all three
                // slots, taking the first three. An empty list matches no branch and leaves every
                // slot hidden.
                if (tagsInfoList.size() == 1) {
                    h.tabLayout1.setVisibility(View.VISIBLE);
                    h.productTab1.setText(tagsInfoList.get(0).getName());
                } else if (tagsInfoList.size() == 2) {
                    h.tabLayout2.setVisibility(View.VISIBLE);
                    h.tabLayout1.setVisibility(View.VISIBLE);
                    h.productTab1.setText(tagsInfoList.get(0).getName());
                    h.productTab2.setText(tagsInfoList.get(1).getName());
                } else if (tagsInfoList.size() >= 3) {
                    h.tabLayout2.setVisibility(View.VISIBLE);
                    h.tabLayout3.setVisibility(View.VISIBLE);
                    h.tabLayout1.setVisibility(View.VISIBLE);
                    h.productTab1.setText(tagsInfoList.get(0).getName());
                    h.productTab2.setText(tagsInfoList.get(1).getName());
                    h.productTab3.setText(tagsInfoList.get(2).getName());
                }
            }
            // The type label is visible only in the all-products list. Its text is set regardless
            // on the next statement, so showing it later needs no rebinding.
            if (listAdapter.getListType() == ProductType.LIST_ALLPRODUCT_NAME.getValue()) {
                h.typeLabel.setVisibility(View.VISIBLE);
                ProductTypeBinder.bindText(response.getProductTypeId(), h.typeLabel);
            } else {
                h.typeLabel.setVisibility(View.GONE);
            }
            ProductTypeBinder.bindText(response.getProductTypeId(), h.typeLabel);
            // Logged-in, authorized users see the best price. A logged-out user sees 登录可见, and a
            // logged-in but unauthorized user sees 认证可见.
            if(UserPrefs.isLoggedIn(context)&&UserPrefs.isAuthorized(context)){
                h.productcomissionMoneyTextView.setText(response.getBestPrice());
            }else{
                h.productcomissionMoneyTextView.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
            }
            // An empty rate clears the text.
            if (!TextUtils.isEmpty(response.getBestEarningRate())) {
                h.productScaleTextView.setText(response.getBestEarningRate());
            } else {
                h.productScaleTextView.setText("");
            }
            // The image and background are cleared first so levels outside 1 to 9 show nothing.
            h.levelImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            h.levelImageView.setBackgroundResource(0);
            // Levels 1 to 7 go to the image, while 8 and 9 go to the background. Both were cleared
            // above, so a level such as 0 or 10 leaves the badge empty.
            switch (response.getLevel()) {
                case 1:
                    h.levelImageView.setImageResource(R.drawable.product_aaa_icon);
                    break;
                case 2:
                    h.levelImageView.setImageResource(R.drawable.product_aa_icon);
                    break;
                case 3:
                    h.levelImageView.setImageResource(R.drawable.product_a_icon);
                    break;
                case 4:
                    h.levelImageView.setImageResource(R.drawable.product_bbb_icon);
                    break;
                case 5:
                    h.levelImageView.setImageResource(R.drawable.product_bb_icon);
                    break;
                case 6:
                    h.levelImageView.setImageResource(R.drawable.product_b_icon);
                    break;
                case 7:
                    h.levelImageView.setImageResource(R.drawable.product_ccc_icon);
                    break;
                case 8:
                    h.levelImageView.setBackgroundResource(R.drawable.product_cc_icon);
                    break;
                case 9:
                    h.levelImageView.setBackgroundResource(R.drawable.product_c_icon);
                    break;
            }
            if (progressEnabled) {
                h.productProgress.setVisibility(View.VISIBLE);
                float progressValue = response.getJdt();
                // Animation needs the item's scroll flag and either expanded mode or this position
                // equal to the compare count. For example, with showAllProgress false and a
                // compare count of 2, only position 2 animates. The float progress is truncated,
                // so 99.7 becomes 99.
                if (response.isSorllProgress() && (showAllProgress || position == listAdapter.getCompareCount())) {
                    startProgressAnimation(h.productProgress, (int) progressValue, position);
                }
            } else {
                h.productProgress.setVisibility(View.GONE);
            }

            //添加宝箱icon显示
            int widthTab1= measureTextWidth(h.typeLabel);
            int widthTitleFrom= measureTextWidth(h.productNameTextView);
            //扣除类型标签、标题及固定间距后的剩余宽度
            int imageWidth = 67;
            // Example: a screen width of 720, a type label of 80 and a title of 450 leave 720 - 80
            // - 450 - 67 = 123, above 90, so a hot-sale row shows the icon. A title of 500 leaves
            // 73 and hides it.
            int widthLast = screenWidth-widthTab1-widthTitleFrom-imageWidth;
            if(response.isHotSale()==true){
                if(widthLast>90){
                    h.baoxiao.setVisibility(View.VISIBLE);
                }else{
                    h.baoxiao.setVisibility(View.GONE);
                }
            }else{
                h.baoxiao.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Applies the display option's type-label visibility to the holder kept from the most recent
     * bindView.
     */
    @Override
    public void updateTypeLabel() {
        NormalProductHolder h = (NormalProductHolder) holder;
        setViewVisible(h.typeLabel, displayOption.getTypeLabelVisible());
    }

    @Override
    public void setExpanded(boolean expanded) {
        showAllProgress = expanded;
    }

    /**
     * This returns progressEnabled rather than the showAllProgress flag that setExpanded writes,
     * so with the fields as set here it reports true.
     */
    @Override
    public boolean isExpanded() {
        return progressEnabled;
    }

}
