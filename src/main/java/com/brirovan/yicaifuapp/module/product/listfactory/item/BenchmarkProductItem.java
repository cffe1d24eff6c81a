/*
 * Binds one benchmark product row, reusing the normal row layout but titling the income column
 * 基准收益. bindView wraps the row in a new NormalProductHolder and stores it in the inherited holder
 * field. It then fills tags, type label, price, rate, level badge, progress bar and hot-sale icon
 * from the adapter's item at that position. updateTypeLabel reads that stored holder, so it acts
 * on whichever row was bound last. setExpanded and isExpanded share showAllProgress, which decides
 * whether every row animates its progress bar or only one.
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
 * 基准产品列表子项实现
 * 收益标题显示为基准收益
 */
public class BenchmarkProductItem extends BaseProductFactory {

    /**
     * When true, every row whose item has the scroll-progress flag animates. When false, only the
     * row at the adapter's compare count does. Written by setExpanded and read by isExpanded.
     */
    private boolean showAllProgress = true;
    /**
     * Nothing in this class changes it, so the progress bar stays visible on every bound row.
     */
    private boolean progressEnabled = true;

    /**
     * bindView later reads the adapter and context passed here as listAdapter and context, for
     * item lookup and login checks.
     */
    public BenchmarkProductItem(ProductListAdapter listAdapter, Context context) {
        super(listAdapter, context);
    }

    @Override
    public void bindView(View convertView, int position, int type) {
        // A new holder is built on every call, so the holder field always refers to the row bound
        // most recently.
        holder = new NormalProductHolder(convertView);

        NormalProductHolder h = (NormalProductHolder) holder;
        // The commission percent view is hidden for every row of this type, even when the item
        // turns out to be null.
        h.productcommissionPersent.setVisibility(View.GONE);
        //基准替换
        h.incomeTitle.setText("基准收益");
        // A null item skips all the binding below. The recycled view keeps its earlier content,
        // apart from the hidden percent view and the benchmark title.
        StockProductInfoResponse response = listAdapter.getItem(position);
        if (response != null) {
            String productName = response.getsTitle();
            listAdapter.highlightKeyword(h.productNameTextView, productName);
            h.productMonthTextView.setText(response.getQiXianTitle());
            h.productStatus.setText(response.getSaleStatusName());
            List<StockProductInfoResponse.TagsInfo> tagsInfoList = response.getTagsArray();
            // All three tag slots are hidden first so a recycled row never shows stale tags. At
            // most three are shown. A null list leaves them hidden.
            h.tabLayout2.setVisibility(View.GONE);
            h.tabLayout3.setVisibility(View.GONE);
            h.tabLayout1.setVisibility(View.GONE);
            if (tagsInfoList != null) {
                // Example: two tags fill slots one and two and leave slot three hidden. Five tags
                // fill all three slots and the rest are ignored. An empty list matches no branch,
                // so every slot stays hidden.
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
            // The type label is visible only in the all-products list. Its text is bound again
            // just below either way, so a later updateTypeLabel call that shows it finds the text
            // already set.
            if (listAdapter.getListType() == ProductType.LIST_ALLPRODUCT_NAME.getValue()) {
                h.typeLabel.setVisibility(View.VISIBLE);
                ProductTypeBinder.bindText(response.getProductTypeId(), h.typeLabel);
            } else {
                h.typeLabel.setVisibility(View.GONE);
            }
            ProductTypeBinder.bindText(response.getProductTypeId(), h.typeLabel);
            // Unlike the normal item, both price and rate are gated by login and authorization. A
            // null price or an empty rate clears the text.
            if(UserPrefs.isLoggedIn(context)&&UserPrefs.isAuthorized(context)){
                if(response.getBestPrice()!=null){
                    h.productcomissionMoneyTextView.setText(response.getBestPrice());
                } else {
                    h.productcomissionMoneyTextView.setText("");
                }
                if (!TextUtils.isEmpty(response.getBestEarningRate())) {
                    h.productScaleTextView.setText(response.getBestEarningRate());
                } else {
                    h.productScaleTextView.setText("");
                }
            }else{
                // A logged-out user sees 登录可见 and a logged-in but unauthorized user sees 认证可见, in
                // both the rate and the price views. Only the rate view is recoloured.
                h.productScaleTextView.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
                h.productScaleTextView.setTextColor(0xfff74c20);
                h.productcomissionMoneyTextView.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
            }
            // The image and background are cleared first so levels outside 1 to 9 show nothing.
            h.levelImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            h.levelImageView.setBackgroundResource(0);
            // Levels 1 to 7 set the image, while 8 and 9 set the background instead. Because both
            // were cleared above, at most one badge shows.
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
                // Animation needs the item's scroll flag and either expanded mode or this row
                // sitting at the compare count. For example, with showAllProgress false and a
                // compare count of 3, only position 3 animates. The cast truncates the value, so
                // 45.9 animates to 45.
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
            // Example: a screen width of 1080, a type label of 120 and a title of 600 give 1080 -
            // 120 - 600 - 67 = 293. That is above 90, so a hot-sale row shows the icon. A title of
            // 850 gives 43 and hides it.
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
     * Toggles the type label on the holder from the latest bindView call, following the display
     * option's visibility setting.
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

    @Override
    public boolean isExpanded() {
        return showAllProgress;
    }

}
