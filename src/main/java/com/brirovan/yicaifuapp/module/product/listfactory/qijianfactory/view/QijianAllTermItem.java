/*
 * Binds one product row that shows the minimum investment and the investment term. The views are
 * found through listAdapter.findView and filled from the product that listAdapter.getItem returns
 * for the position. A group header with name and count appears only when the product requests it
 * and the inherited hasChanged flag is false. Below the header come the title, the rating icon,
 * the stats, a commission gated on UserPrefs login and authorization, and three badges. An empty
 * term shows "无" here rather than a blank. The expansion and reset overrides do nothing, and
 * isExpanded always returns false.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.item.BaseProductFactory;
import com.dravizo.library.baseconfig.settings.UserPrefs;

public class QijianAllTermItem extends BaseProductFactory {
    public QijianAllTermItem(ProductListAdapter listAdapter, Context context) {
        super(listAdapter, context);
    }

    @Override
    public void bindView(View convertView, int position, int type) {
        LinearLayout mLayout = listAdapter.findView(convertView, R.id.qijian_all_main_layout);
        TextView mNameTv = listAdapter.findView(convertView, R.id.qijian_all_name_text);
        TextView mCountTv = listAdapter.findView(convertView, R.id.qijian_all_count_text);
        TextView product_commission_manager = listAdapter.findView(convertView, R.id.product_commission_manager);   //返佣管理费
        TextView product_commission_money_id_after = listAdapter.findView(convertView, R.id.product_commission_money_id_after);
        TextView product_commission_money_persent_after = listAdapter.findView(convertView, R.id.product_commission_money_persent_after);
        TextView product_name = listAdapter.findView(convertView, R.id.product_name);
        TextView product_commission_money_id = listAdapter.findView(convertView, R.id.product_commission_money_id);
        ImageView product_level_id = listAdapter.findView(convertView, R.id.product_level_id);
        ImageView product_baoxiao_id = listAdapter.findView(convertView, R.id.product_baoxiao_id);
        ImageView product_hot_id = listAdapter.findView(convertView, R.id.product_hot_id);
        ImageView product_hot_tuijian = listAdapter.findView(convertView, R.id.product_hot_tuijian);
        TextView product_commission_money_persent = listAdapter.findView(convertView, R.id.product_commission_money_persent);
        TextView productmanager_name = listAdapter.findView(convertView, R.id.productmanager_name);
        TextView first_field_name = listAdapter.findView(convertView, R.id.first_field_name);
        TextView after_field_name = listAdapter.findView(convertView, R.id.after_field_name);
        TextView product_browse_amount = listAdapter.findView(convertView, R.id.product_browse_amount);
        TextView product_colloction_num = listAdapter.findView(convertView, R.id.product_colloction_num);
        ImageView product_colloction_icon = listAdapter.findView(convertView, R.id.product_colloction_icon);
        StockProductInfoResponse product = listAdapter.getItem(position);



        mLayout.setVisibility(product.isShowqijianAllTotal() &&
                !hasChanged ? View.VISIBLE : View.GONE);
        // The digits start at index 1, right after "共". A total of 7 gives "共7款" with redSpan over
        // index 1 to 2, so only "7" is colored and the surrounding characters keep the default
        // color.
        SpannableStringBuilder builder = new SpannableStringBuilder("共" + product.getQijianAllTypeTotal() + "款");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xfffe6461);
        builder.setSpan(redSpan, 1, 1 + ("" + product.getQijianAllTypeTotal()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCountTv.setText(builder);
        mNameTv.setText(product.getQijianAllTypeName());

        String zp_name = product.getsTitle();
        // The title is passed to the adapter's highlightKeyword rather than set directly.
        listAdapter.highlightKeyword(product_name, zp_name);
        // Neither percent view is used by this row; the "%" is appended to the commission text
        // instead.
        product_commission_money_persent_after.setVisibility(View.GONE);
        product_commission_money_persent.setVisibility(View.GONE);
        //投资门槛
        String investmentStart = String.format("%1$#.2f", TextUtils.isEmpty(product.getInvestmentStart()) ? 0d : Double.valueOf(product.getInvestmentStart()));
        if ("0.00".equals(investmentStart)) {
            product_commission_money_id.setText("无");
        } else {
            product_commission_money_id.setText(product.getInvestmentStart() + "万");
        }
        //投资期限
        if (!TextUtils.isEmpty(product.getInvestmentTerm())) {
            // A null or empty term falls to the "无" branch; any other text is shown unchanged.
            product_commission_money_id_after.setText(product.getInvestmentTerm());
        } else {
            product_commission_money_id_after.setText("无");
        }

        productmanager_name.setText("返佣比例");//佣金/返佣
        first_field_name.setText("投资门槛");
        after_field_name.setText("投资期限");

        // Because image and background are both cleared first, a level with no case here, such as
        // 0, ends with an empty icon.
        product_level_id.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));  //先清空等级图标
        product_level_id.setBackgroundResource(0);
        switch (product.getLevel()) {
            case 1://"AAA":
                product_level_id.setImageResource(R.drawable.product_aaa_icon);
                break;
            case 2://"AA":
                product_level_id.setImageResource(R.drawable.product_aa_icon);
                break;
            case 3://"A":
                product_level_id.setImageResource(R.drawable.product_a_icon);
                break;
            case 4://"BBB":
                product_level_id.setImageResource(R.drawable.product_bbb_icon);
                break;
            case 5://"BB":
                product_level_id.setImageResource(R.drawable.product_bb_icon);
                break;
            case 6://"B":
                product_level_id.setImageResource(R.drawable.product_b_icon);
                break;
            case 7://"CCC":
                product_level_id.setImageResource(R.drawable.product_ccc_icon);
                break;
            case 8://"CC":
                // Levels 8 and 9 go to the background. The lines above clear it first, so it does
                // not persist on a reused row.
                product_level_id.setBackgroundResource(R.drawable.product_cc_icon);
                break;
            case 9://"C":
                product_level_id.setBackgroundResource(R.drawable.product_c_icon);
                break;
        }
        // The adapter binds the collection and browse stats; null is passed for the compare view,
        // which this layout does not use.
        listAdapter.bindProductStats(product, product_colloction_icon, product_colloction_num, product_browse_amount, null);
        // Only a logged-in and authorized user sees the number. A commission formatting to "0.00"
        // reads "待定", and anything else reads as the raw value plus "%", for example "2" as "2%",
        // at size 17.
        if (UserPrefs.isLoggedIn(context) && UserPrefs.isAuthorized(context)) {
            if ("0.00".equals(String.format("%1$#.2f", Double.valueOf(product.getFinancialCommission())))) {
                product_commission_manager.setText("待定");
            } else {
                product_commission_manager.setText(product.getFinancialCommission() + "%");
            }
            product_commission_manager.setTextSize(17);
        } else {
            // The placeholder tells the two locked states apart: logged in but not authorized
            // gives "认证可见", and not logged in gives "登录可见", at size 13 in the theme color.
            product_commission_manager.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
            product_commission_manager.setTextSize(13);
            product_commission_manager.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));
        }


        // Both branches set each badge, so a reused row never keeps a badge the current product
        // does not have.
        if (product.isHot()) {
            product_hot_id.setVisibility(View.VISIBLE);
        } else {
            product_hot_id.setVisibility(View.GONE);
        }
        if (product.isHotSale()) {
            product_baoxiao_id.setVisibility(View.VISIBLE);
        } else {
            product_baoxiao_id.setVisibility(View.GONE);
        }
        if (product.isRecommend()) {
            product_hot_tuijian.setVisibility(View.VISIBLE);
        } else {
            product_hot_tuijian.setVisibility(View.GONE);
        }
    }

    @Override
    public void setExpanded(boolean isExpand) {
    }

    @Override
    public boolean isExpanded() {
        // Fixed at false, consistent with setExpanded ignoring its argument.
        return false;
    }

    @Override
    public void updateTypeLabel() {

    }

    @Override
    public void reset() {

    }
}
