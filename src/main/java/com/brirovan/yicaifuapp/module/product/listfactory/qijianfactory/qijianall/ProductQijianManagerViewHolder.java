/*
 * Fills one product row for the adapter's item at the given position, working only on views looked
 * up inside the passed container. A group header showing the group name and a colored count
 * appears when the item flags it and hasChanged is false. The brokerage and commission figures are
 * shown only when the user is both logged in and authorized; otherwise a prompt in the theme color
 * replaces both. The level badge, the hot, hot-sale and recommend badges, and the collection and
 * browse counts (through the adapter) complete the row, each set on every bind so a reused
 * container does not keep an earlier item's state.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.qijianall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.item.BaseProductFactory;

/**
 * Binding strategy for rows whose two figure slots hold the brokerage amount and the commission
 * percentage; the expand, label and reset hooks do nothing here.
 */
public class ProductQijianManagerViewHolder extends BaseProductFactory {

    public ProductQijianManagerViewHolder(ProductListAdapter adapter, Context context) {
        super(adapter, context);
    }




    @Override
    public void bindView(View container, int position, int group) {
        // Views are looked up through the adapter on each bind rather than kept in fields, so this
        // object holds no view references between rows.
        LinearLayout qijian_all_main_layout=  listAdapter.findView(container, R.id.qijian_all_main_layout);
        TextView qijian_all_name_text = listAdapter.findView(container, R.id.qijian_all_name_text);
        TextView qijian_all_count_text = listAdapter.findView(container, R.id.qijian_all_count_text);
        TextView product_commission_manager=  listAdapter.findView(container, R.id.product_commission_manager);
        TextView product_commission_money_id_after= listAdapter.findView(container, R.id.product_commission_money_id_after);
        TextView product_commission_money_persent_after= listAdapter.findView(container,R.id.product_commission_money_persent_after);
        TextView product_name= listAdapter.findView(container, R.id.product_name);
        TextView product_commission_money_id=  listAdapter.findView(container,R.id.product_commission_money_id);
        ImageView product_level_id=  listAdapter.findView(container, R.id.product_level_id);
        ImageView product_baoxiao_id=  listAdapter.findView(container,R.id.product_baoxiao_id);
        ImageView product_hot_id=  listAdapter.findView(container,R.id.product_hot_id);
        ImageView product_hot_tuijian=  listAdapter.findView(container,R.id.product_hot_tuijian);
        TextView product_commission_money_persent=  listAdapter.findView(container, R.id.product_commission_money_persent);
        TextView productmanager_name = listAdapter.findView(container, R.id.productmanager_name);
        TextView first_field_name = listAdapter.findView(container,R.id.first_field_name);
        TextView after_field_name = listAdapter.findView(container,R.id.after_field_name);
        TextView product_browse_amount = listAdapter.findView(container, R.id.product_browse_amount);
        TextView product_colloction_num = listAdapter.findView(container,R.id.product_colloction_num);
        ImageView product_colloction_icon = listAdapter.findView(container,R.id.product_colloction_icon);


        StockProductInfoResponse item = listAdapter.getItem(position);
        // The header shows only when the item asks for it and hasChanged is false; otherwise it is
        // removed from layout with GONE.
        qijian_all_main_layout.setVisibility(item.isShowqijianAllTotal()&&!hasChanged?View.VISIBLE:View.GONE);
        SpannableStringBuilder qijianAllTotalBuilder = new SpannableStringBuilder("共"+item.getQijianAllTypeTotal()+"款");
        ForegroundColorSpan qijianAllTotalColor = new ForegroundColorSpan(0xFFFE6461);
        // The span covers just the digits: for a total of 12 the text has the total at offsets 1
        // to 3, the end being exclusive, so only the 12 is colored.
        qijianAllTotalBuilder.setSpan(qijianAllTotalColor,1,(""+item.getQijianAllTypeTotal()).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qijian_all_count_text.setText(qijianAllTotalBuilder);
        qijian_all_name_text.setText(item.getQijianAllTypeName());

        //居中产品的名称
        String dd = item.getsTitle();
        listAdapter.highlightKeyword(product_name, dd);
        product_commission_manager.setText(item.getManager());
        //判断下状态,
        if (UserPrefs.isLoggedIn(context) && UserPrefs.isAuthorized(context)) {
            // Authorized branch: both figures use size 17 and are reset to gray below, because the
            // other branch may have left the theme color on a reused row.
            product_commission_money_id_after.setTextSize(17);
            //判断佣金的数值和百分比是否显示
            if("0.00".equals(String.format("%1$#.2f", Double.valueOf(item.getBackBrokerage())))) {
                product_commission_money_id_after.setText("无");
                product_commission_money_persent_after.setVisibility(View.GONE);
            }else{
                // The raw brokerage string is shown, not the formatted one.
                product_commission_money_id_after.setText(item.getBackBrokerage());
                product_commission_money_persent_after.setVisibility(View.VISIBLE);
            }
            //佣金比例判断
            String num_percent = String.format("%1$#.2f", Double.valueOf(item.getFinancialCommission()));
            // Trailing zeros are stripped after formatting: 5.50 becomes 5.5, 5.00 becomes 5. and
            // then 5, and 0.00 becomes 0, which the check below turns into the placeholder.
            if(num_percent.indexOf(".") > 0){
                //正则表达
                num_percent = num_percent.replaceAll("0+?$", "");//去掉多余的0
                num_percent = num_percent.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            //佣金默认设置
            product_commission_money_id.setTextSize(17);
            //去掉多余的0后，0.00 变为 0
            if ("0".equals(num_percent)) {
                product_commission_money_id.setText("无");
                product_commission_money_persent.setVisibility(View.GONE);
            }else{
                product_commission_money_id.setText(num_percent);
                product_commission_money_persent.setVisibility(View.VISIBLE);
            }
            // Both figures return to gray here to undo the theme color that the unauthorized
            // branch sets.
            product_commission_money_id_after.setTextColor(0xFF666666);
            product_commission_money_id.setTextColor(0xFF666666);
        }else{
            // Unauthorized branch: the prompt text depends only on whether the user is logged in,
            // and both percent signs are hidden so no figure is implied.
            product_commission_money_id_after.setTextSize(13);
            product_commission_money_id_after.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
            product_commission_money_id.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
            product_commission_money_id.setTextSize(13);
            product_commission_money_id_after.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));
            product_commission_money_id.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));
            product_commission_money_persent_after.setVisibility(View.GONE);
            product_commission_money_persent.setVisibility(View.GONE);
        }
        //产品等级AA
        product_level_id.setImageDrawable(new ColorDrawable(0));
        // Both the image and the background are cleared because levels 8 and 9 set the background
        // rather than the image, and a level outside 1 to 9 sets nothing and leaves the badge
        // blank.
        product_level_id.setBackgroundResource(0);
        switch (item.getLevel()) {
            case 1:
                product_level_id.setImageResource(R.drawable.product_aaa_icon);
                break;
            case 2:
                product_level_id.setImageResource(R.drawable.product_aa_icon);
                break;
            case 3:
                product_level_id.setImageResource(R.drawable.product_a_icon);
                break;
            case 4:
                product_level_id.setImageResource(R.drawable.product_bbb_icon);
                break;
            case 5:
                product_level_id.setImageResource(R.drawable.product_bb_icon);
                break;
            case 6:
                product_level_id.setImageResource(R.drawable.product_b_icon);
                break;
            case 7:
                product_level_id.setImageResource(R.drawable.product_ccc_icon);
                break;
            case 8:
                product_level_id.setBackgroundResource(R.drawable.product_cc_icon);
                break;
            case 9:
                product_level_id.setBackgroundResource(R.drawable.product_c_icon);
                break;
        }
        // Collection icon, collection count and browse count are filled by the adapter from the
        // same item.
        listAdapter.bindProductStats(item, product_colloction_icon, product_colloction_num, product_browse_amount, null);
        //热点、热销和推荐属性判断
        if (item.isHot()){
            // Each flag maps to one badge and is toggled both ways, so a recycled row never keeps
            // a badge from another product.
            product_hot_id.setVisibility(View.VISIBLE);
        }else {
            product_hot_id.setVisibility(View.GONE);
        }

        if (item.isHotSale()){
            product_baoxiao_id.setVisibility(View.VISIBLE);
        }else {
            product_baoxiao_id.setVisibility(View.GONE);
        }

        if (item.isRecommend()){
            product_hot_tuijian.setVisibility(View.VISIBLE);
        }else {
            product_hot_tuijian.setVisibility(View.GONE);
        }


    }




    /**
     * No type label is kept for this row type, so there is nothing to refresh.
     */
    @Override
    public void updateTypeLabel() {
    }

    /**
     * Rows of this type never expand, whatever setExpanded was given.
     */
    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * The argument is ignored, which keeps isExpanded false.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }

    /**
     * No per-row state is held here, so there is nothing to clear.
     */
    @Override
    public void reset() {

    }

}
