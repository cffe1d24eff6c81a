/*
 * Fills one product row for the adapter's item at the given position, with minimum investment and
 * investment term in the two figure slots and the commission rate in the manager slot. The three
 * captions are rewritten on each bind to match that layout, and both percent signs are always
 * hidden because the figures carry their own units. A group header with the group name and a
 * colored count appears when the item flags it and hasChanged is false. The commission rate is
 * visible only to logged-in, authorized users; others see a prompt. The level badge, flag badges
 * and adapter-filled collection and browse counts complete the row.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.qijianall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
 * Binding strategy for rows showing investment threshold, term and commission rate; its expand,
 * label and reset hooks do nothing.
 */
public class ProductQijianPrimaryViewHolder extends BaseProductFactory {

    public ProductQijianPrimaryViewHolder(ProductListAdapter adapter, Context context) {
        super(adapter, context);
    }

    @Override
    public void bindView(View container, int position, int group) {
        LinearLayout qijian_all_main_layout=  listAdapter.findView(container, R.id.qijian_all_main_layout);
        TextView qijian_all_name_text = listAdapter.findView(container, R.id.qijian_all_name_text);
        TextView qijian_all_count_text = listAdapter.findView(container, R.id.qijian_all_count_text);
        //返佣比例
        TextView product_commission_manager=  listAdapter.findView(container, R.id.product_commission_manager);
        //投资期限
        TextView product_commission_money_id_after= listAdapter.findView(container, R.id.product_commission_money_id_after);
        //佣金比例
        TextView product_commission_money_persent_after= listAdapter.findView(container,R.id.product_commission_money_persent_after);

        //产品名称
        TextView product_name= listAdapter.findView(container, R.id.product_name);
        //投资门槛
        TextView product_commission_money_id=  listAdapter.findView(container,R.id.product_commission_money_id);

        //产品等级Aa
        ImageView product_level_id=  listAdapter.findView(container, R.id.product_level_id);
        //热销
        ImageView product_baoxiao_id=  listAdapter.findView(container,R.id.product_baoxiao_id);
        //热点
        ImageView product_hot_id=  listAdapter.findView(container,R.id.product_hot_id);

        //推荐显示
        ImageView product_hot_tuijian=  listAdapter.findView(container,R.id.product_hot_tuijian);
        //佣金比例
        TextView product_commission_money_persent=  listAdapter.findView(container, R.id.product_commission_money_persent);


        //传入显示的属性
        TextView productmanager_name = listAdapter.findView(container, R.id.productmanager_name);
        TextView first_field_name = listAdapter.findView(container,R.id.first_field_name);
        TextView after_field_name = listAdapter.findView(container,R.id.after_field_name);

        //浏览和收藏相关
        TextView product_browse_amount = listAdapter.findView(container, R.id.product_browse_amount);
        TextView product_colloction_num = listAdapter.findView(container,R.id.product_colloction_num);
        ImageView product_colloction_icon = listAdapter.findView(container,R.id.product_colloction_icon);

        StockProductInfoResponse item = listAdapter.getItem(position);
        // The header shows only when the item asks for it and hasChanged is false; otherwise it is
        // removed from layout with GONE.
        qijian_all_main_layout.setVisibility(item.isShowqijianAllTotal()&&!hasChanged?View.VISIBLE:View.GONE);
        SpannableStringBuilder qijianAllTotalBuilder = new SpannableStringBuilder("共"+item.getQijianAllTypeTotal()+"款");
        ForegroundColorSpan qijianAllTotalColor = new ForegroundColorSpan(0xFFFE6461);
        // For a total of 7 the span runs from offset 1 to 2, coloring only the digit between the
        // leading and trailing characters.
        qijianAllTotalBuilder.setSpan(qijianAllTotalColor,1,(item.getQijianAllTypeTotal()+"").length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qijian_all_count_text.setText(qijianAllTotalBuilder);
        qijian_all_name_text.setText(item.getQijianAllTypeName());

        //居中产品的名称
        String dd = item.getsTitle();
        listAdapter.highlightKeyword(product_name, dd);
        //后面有%的数字隐藏
        product_commission_money_persent_after.setVisibility(View.GONE);
        // Both percent signs stay hidden for every item, since the threshold and term carry their
        // own units.
        product_commission_money_persent.setVisibility(View.GONE);

        //投资门槛判断
        if (TextUtils.isEmpty(item.getInvestmentStart()) || "0.00".equals(String.format("%1$#.2f", Double.valueOf(item.getInvestmentStart())))) {
            // Reached when the start amount is empty or rounds to 0.00, such as 0.004; the empty
            // check runs first, so Double.valueOf never receives an empty string.
            product_commission_money_id.setText("无");
        }else {
            // The raw amount gets the unit suffix appended, so 100 displays as 100 followed by the
            // unit.
            product_commission_money_id.setText(item.getInvestmentStart()+"万");
        }

        //判断下期限
        if (!TextUtils.isEmpty(item.getInvestmentTerm())) {
            // The term string is shown as given; only an empty or null value falls back to the
            // placeholder.
            product_commission_money_id_after.setText(item.getInvestmentTerm());
        }else {
            product_commission_money_id_after.setText("无");
        }

        //添加属性
        productmanager_name.setText("返佣比例");
        // Captions are rewritten on every bind because the container layout is shared with row
        // types that label these slots differently.
        first_field_name.setText("投资门槛");
        after_field_name.setText("投资期限");

        //产品等级AA
        product_level_id.setImageDrawable(new ColorDrawable(0));
        product_level_id.setBackgroundResource(0);
        // The image is cleared first because the row view is reused and a level outside 1 to 9
        // sets nothing. Levels 8 and 9 set the background rather than the image, so the
        // background is cleared as well.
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

        //判断下状态,
        if (UserPrefs.isLoggedIn(context) && UserPrefs.isAuthorized(context)) {
            //判断下显示的返佣比例，为0时显示待定
            if ("0.00".equals(String.format("%1$#.2f", Double.valueOf(item.getFinancialCommission())))) {
                // A rate that rounds to 0.00 shows the pending label; otherwise the raw value gets
                // a percent sign, so 1.5 shows as 1.5%. The value must be a number string, or
                // Double.valueOf throws.
                product_commission_manager.setText("待定");
            }else {
                product_commission_manager.setText(item.getFinancialCommission()+"%");
            }
            //佣金默认设置
            product_commission_manager.setTextSize(17);
        } else {
            // The prompt depends only on login, shown smaller at size 13 and in the theme color.
            product_commission_manager.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
            product_commission_manager.setTextSize(13);
            product_commission_manager.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));

        }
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
