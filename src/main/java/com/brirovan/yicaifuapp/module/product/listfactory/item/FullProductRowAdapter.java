/*
 * Fills a full product row from a StockProductInfoResponse: the title with the keyword
 * highlighted, sale status, up to three tags, investment threshold and term, a level badge,
 * collection and browse stats, a commission text that depends on login and verification, and a
 * hot-sale mark shown only when the title line has room. bindView creates a new
 * PrivateProductHolder on every call and keeps it in the inherited holder field. updateTypeLabel
 * reads that field, so it acts on the most recently bound row. The context, screenWidth,
 * listAdapter and displayOption it uses are inherited.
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
import com.brirovan.yicaifuapp.module.product.listfactory.viewholder.PrivateProductHolder;

import java.util.List;

public class FullProductRowAdapter extends BaseProductFactory<PrivateProductHolder> {


    public FullProductRowAdapter(ProductListAdapter productListAdapter, Context context) {
        super(productListAdapter, context);
    }

    @Override
    public void bindView(View view, int position, int itemType) {
        // The holder finds its views again on every bind and replaces the previous holder in the
        // shared field.
        holder = new PrivateProductHolder(view);
        StockProductInfoResponse product = listAdapter.getItem(position);
        // A null product leaves every view as it was.
        if (product != null) {
            String productName = product.getsTitle();
            listAdapter.highlightKeyword(this.holder.productNameTextView, productName);
            this.holder.productStatus.setText(product.getSaleStatusName());
            // The type label is visible only in the all-products list; every other list type hides
            // it.
            if(listAdapter.getListType() == ProductType.LIST_ALLPRODUCT_NAME.getValue()) {
                holder.typeLabel.setVisibility(View.VISIBLE);
                ProductTypeBinder.bindText(product.getProductTypeId(), holder.typeLabel);
            }else{
                holder.typeLabel.setVisibility(View.GONE);
            }
            ProductTypeBinder.bindText(product.getProductTypeId(), holder.typeLabel);
            List<StockProductInfoResponse.TagsInfo> tagsInfoList = product.getTagsArray();
            // Up to three tag chips are shown; tags beyond the third are ignored. A null list
            // hides them.
            holder.tabLayout2.setVisibility(View.GONE);
            holder.tabLayout3.setVisibility(View.GONE);
            holder.tabLayout1.setVisibility(View.GONE);
            if(tagsInfoList!=null) {
                // Example: with two tags, chips 1 and 2 get the first two names and chip 3 stays
                // hidden from the reset above.
                if(tagsInfoList.size()==1){
                    holder.tabLayout1.setVisibility(View.VISIBLE);
                    holder.productTab1.setText(tagsInfoList.get(0).getName());
                }else if(tagsInfoList.size()==2){
                    holder.tabLayout2.setVisibility(View.VISIBLE);
                    holder.tabLayout1.setVisibility(View.VISIBLE);
                    holder.productTab1.setText(tagsInfoList.get(0).getName());
                    holder.productTab2.setText(tagsInfoList.get(1).getName());
                }else if(tagsInfoList.size()>=3){
                    holder.tabLayout2.setVisibility(View.VISIBLE);
                    holder.tabLayout3.setVisibility(View.VISIBLE);
                    holder.tabLayout1.setVisibility(View.VISIBLE);
                    holder.productTab1.setText(tagsInfoList.get(0).getName());
                    holder.productTab2.setText(tagsInfoList.get(1).getName());
                    holder.productTab3.setText(tagsInfoList.get(2).getName());
                }
            }

            // Both commission-percent views are always hidden in this row.
            this.holder.product_commission_money_persent_after.setVisibility(View.GONE);
            this.holder.productcommissionPersent.setVisibility(View.GONE);
            // An empty threshold, or one that formats to "0.00", shows 无 ("none"). For example
            // "0.001" becomes "0.00" and shows 无, while "50" shows "50万" (ten thousand units). A
            // value that is not numeric makes Double.valueOf throw NumberFormatException.
            if (TextUtils.isEmpty(product.getInvestmentStart()) || "0.00".equals(String.format("%1$#.2f", Double.valueOf(product.getInvestmentStart())))) {
                this.holder.productcomissionMoneyTextView.setText("无");
            } else {
                this.holder.productcomissionMoneyTextView.setText(product.getInvestmentStart() + "万");
            }
            // The term is shown as given, or 无 when empty.
            if(!TextUtils.isEmpty(product.getInvestmentTerm())){
                this.holder.product_commission_money_id_after.setText(product.getInvestmentTerm() );
            }else{
                this.holder.product_commission_money_id_after.setText("无" );
            }
            // The label texts are fixed: commission ratio, investment threshold and investment
            // term.
            this.holder.productManageNameTextView.setText("返佣比例" );

            this.holder.first_field_name.setText("投资门槛");
            this.holder.after_field_name.setText("投资期限");
            // Image and background are both cleared first so that only this level's badge shows; a
            // level outside 1–9 leaves the badge blank.
            this.holder.levelImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.holder.levelImageView.setBackgroundResource(0);
            switch (product.getLevel()) {
                case 1:
                    this.holder.levelImageView.setImageResource(R.drawable.product_aaa_icon);
                    break;
                case 2:
                    this.holder.levelImageView.setImageResource(R.drawable.product_aa_icon);
                    break;
                case 3:
                    this.holder.levelImageView.setImageResource(R.drawable.product_a_icon);
                    break;
                case 4:
                    this.holder.levelImageView.setImageResource(R.drawable.product_bbb_icon);
                    break;
                case 5:
                    this.holder.levelImageView.setImageResource(R.drawable.product_bb_icon);
                    break;
                case 6:
                    this.holder.levelImageView.setImageResource(R.drawable.product_b_icon);
                    break;
                case 7:
                    this.holder.levelImageView.setImageResource(R.drawable.product_ccc_icon);
                    break;
                case 8:
                    // Levels 8 and 9 set the background, not the image, so the transparent image
                    // set above stays on top.
                    this.holder.levelImageView.setBackgroundResource(R.drawable.product_cc_icon);
                    break;
                case 9:
                    this.holder.levelImageView.setBackgroundResource(R.drawable.product_c_icon);
                    break;
            }
            // Collection status and counts are filled by the list adapter; the last view is passed
            // as null.
            listAdapter.bindProductStats(product, this.holder.colloction_status, this.holder.product_colloction_num, this.holder.product_browse_num, null);
            // Logged out shows 登录可见 ("visible after login"); logged in but not verified shows 认证可见
            // ("visible after verification"). Both use the theme colour. Otherwise the best price
            // is shown.
            if ((!UserPrefs.isLoggedIn(context)) || (!UserPrefs.isAuthorized(context))) {
                this.holder.product_commission_manager.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
                this.holder.product_commission_manager.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));
            } else {
                this.holder.product_commission_manager.setText(product.getBestPrice());//最佳返佣

            }
            //特意多加了向左空白处67，最右边v空白67，
            int typeLabelWidth = measureTextWidth(this.holder.typeLabel);
            int productNameTextViewWidth = measureTextWidth(this.holder.productNameTextView);
            // The space left on the title line is the screen width minus both text widths minus
            // 67. Example: 1080 − 120 − 800 − 67 = 93, which is over 90, so a hot-sale product
            // shows the mark; with a title width of 810 it is 83, and the mark is hidden.
            int bInternalWidth = screenWidth - typeLabelWidth - productNameTextViewWidth - 67;
            if (product.isHotSale()) {
                if (bInternalWidth > 90) {
                    holder.baoxiao.setVisibility(View.VISIBLE);
                } else {
                    holder.baoxiao.setVisibility(View.GONE);
                }
            } else {
                holder.baoxiao.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public void updateTypeLabel() {
        // The display option decides whether the type label of the most recently bound row is
        // visible.
        setViewVisible(this.holder.typeLabel, displayOption.getTypeLabelVisible());
    }
}
