/*
 * Binds a private-fund row through a new PrivateProductHolder, which is kept in the inherited
 * holder field. It fills manager name, sale status, up to three tags, type label, two commission
 * figures, level badge, collection and browse counts, and the hot-sale icon. Both commission
 * figures are shown only to logged-in, authorized users; everyone else sees a prompt in the theme
 * colour. updateTypeLabel acts on the holder from the latest bindView. There is no progress bar or
 * expansion state, so setExpanded and reset do nothing and isExpanded reports false.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.viewholder.PrivateProductHolder;

import java.util.List;

/**
 * 私募性产品子项实现
 */
public class PrivateProductItem extends BaseProductFactory {
    /**
     * bindView later reads the adapter and context passed here as listAdapter and context.
     */
    public PrivateProductItem(ProductListAdapter listAdapter, Context context) {
        super(listAdapter, context);
    }

    @Override
    public void bindView(View convertView, int position, int type) {
        // A new holder on each call means updateTypeLabel always targets the row bound last.
        holder = new PrivateProductHolder(convertView);

        PrivateProductHolder h = (PrivateProductHolder) holder;
        h.productcommissionPersent.setVisibility(View.GONE);

        // A null item skips the rest of the binding, leaving the recycled row's old values in
        // place.
        StockProductInfoResponse response = listAdapter.getItem(position);
        if (response != null) {
            String productName = response.getsTitle();
            listAdapter.highlightKeyword(h.productNameTextView, productName);
            // The manager name takes the place that the normal row gives to the term title.
            h.product_commission_manager.setText(response.getManager());
            h.productStatus.setText(response.getSaleStatusName());
            List<StockProductInfoResponse.TagsInfo> tagsInfoList = response.getTagsArray();
            // All three tag slots are hidden first, then up to three tags are shown. A null list
            // leaves them hidden.
            h.tabLayout2.setVisibility(View.GONE);
            h.tabLayout3.setVisibility(View.GONE);
            h.tabLayout1.setVisibility(View.GONE);
            if (tagsInfoList != null) {
                // Example: two tags show slots one and two. Four tags show the first three. An
                // empty list shows none.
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
            // The label is visible only in the all-products list. Its text is bound on the next
            // statement either way, so updateTypeLabel can later reveal it with text already set.
            if (listAdapter.getListType() == ProductType.LIST_ALLPRODUCT_NAME.getValue()) {
                h.typeLabel.setVisibility(View.VISIBLE);
                ProductTypeBinder.bindText(response.getProductTypeId(), h.typeLabel);
            } else {
                h.typeLabel.setVisibility(View.GONE);
            }
            ProductTypeBinder.bindText(response.getProductTypeId(), h.typeLabel);
            if (UserPrefs.isLoggedIn(context) && UserPrefs.isAuthorized(context)) {
                //回款佣金
                h.product_commission_money_id_after.setTextSize(17);
                String backBrokerage  ;//回款佣金
                // The back brokerage is formatted to two decimals only to test it for zero, so a
                // non-null value must parse as a number. Null, "0" and "0.004" all become 0.00,
                // which shows 无 and hides the percent sign. "1.5" becomes 1.50, but the
                // unformatted "1.5" is what gets displayed.
                if(response.getBackBrokerage()==null){
                    backBrokerage = "0.00";
                }else{
                    backBrokerage = String.format("%1$#.2f",Double.valueOf(response.getBackBrokerage()));
                }
                if("0.00".equals(backBrokerage)){
                    h.product_commission_money_id_after.setText("无");
                    h.product_commission_money_persent_after.setVisibility(View.GONE);
                }else{
                    h.product_commission_money_id_after.setText(response.getBackBrokerage());
                    h.product_commission_money_persent_after.setVisibility(View.VISIBLE);
                }
                //产品佣金
                h.productcomissionMoneyTextView.setTextSize(17);
                h.productcomissionMoneyTextView.setText(response.getBestPrice());
                h.product_commission_money_id_after.setTextColor(0xff666666);
                h.productcomissionMoneyTextView.setTextColor(0xff666666);
            } else {
                // A logged-out user sees 登录可见 and a logged-in but unauthorized user sees 认证可见 in
                // both commission views. The percent sign stays hidden.
                h.product_commission_money_id_after.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
                h.productcomissionMoneyTextView.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
                h.product_commission_money_id_after.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));
                h.productcomissionMoneyTextView.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));
                h.product_commission_money_persent_after.setVisibility(View.GONE);
            }
            // The image and background are cleared first so levels outside 1 to 9 show nothing.
            h.levelImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            h.levelImageView.setBackgroundResource(0);
            // Levels 1 to 7 set the image and 8 and 9 set the background. Because both were
            // cleared first, any other level shows no badge.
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
            // The adapter fills the collection icon and the collection and browse counts from the
            // item. The fifth argument is null.
            listAdapter.bindProductStats(response, h.colloction_status, h.product_colloction_num, h.product_browse_num, null);

            //添加宝箱icon显示
            int widthTab1= measureTextWidth(h.typeLabel);
            int widthTitleFrom= measureTextWidth(h.productNameTextView);
            //扣除类型标签、标题及固定间距后的剩余宽度
            int imageWidth = 67;
            // Example: a screen width of 1080, a type label of 100 and a title of 700 leave 1080 -
            // 100 - 700 - 67 = 213, above 90, so a hot-sale row shows the icon. A title of 900
            // leaves 13 and hides it.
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
     * Applies the display option's type-label visibility to the holder stored by the most recent
     * bindView.
     */
    @Override
    public void updateTypeLabel() {
        PrivateProductHolder h = (PrivateProductHolder) holder;
        setViewVisible(h.typeLabel, displayOption.getTypeLabelVisible());
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void reset() {

    }
}
