/*
 * Fills one product row of the list. It sets the group header with a colored count, the title with
 * keyword highlighting and the manager. Two numeric fields are shown, hidden or replaced by a
 * prompt depending on login and authorization. It also sets a rating badge from the level, the
 * stats and three flag icons. Every view is looked up and reset on each call, so a recycled row
 * never keeps the values of the item it showed before.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.view;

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

public class ProductQijianAdapter extends BaseProductFactory {
    public ProductQijianAdapter(ProductListAdapter listAdapter, Context context) {
        super(listAdapter, context);
    }
    @Override
    public void bindView(View convertView, int position, int listType) {
        LinearLayout layoutMain = listAdapter.findChildView(convertView,
                R.id.qijian_all_main_layout);
        TextView qijian_all_common = listAdapter.findChildView(convertView,
                R.id.qijian_all_name_text);
        TextView qijian_all_count = listAdapter.findChildView(convertView,
                R.id.qijian_all_count_text);
        TextView tv_product_manager_name = listAdapter.findChildView(convertView,
                R.id.product_commission_manager);
        TextView tv_product_min_value = listAdapter.findChildView(convertView,
                R.id.product_commission_money_id_after);
        TextView tv_product_log_mark = listAdapter.findChildView(convertView,
                R.id.product_commission_money_persent_after);
        TextView tv_product_volume_name = listAdapter.findChildView(convertView,
                R.id.product_name);
        TextView tv_product_max_value = listAdapter.findChildView(convertView,
                R.id.product_commission_money_id);
        ImageView iv_product_volume_level = listAdapter.findChildView(convertView,
                R.id.product_level_id);
        ImageView iv_product_flag_stable = listAdapter.findChildView(convertView,
                R.id.product_baoxiao_id);
        ImageView iv_product_flag_hot_trade = listAdapter.findChildView(convertView,
                R.id.product_hot_id);
        ImageView iv_product_flag_recommend = listAdapter.findChildView(convertView,
                R.id.product_hot_tuijian);
        TextView iv_product_max_value_persent = listAdapter.findChildView(convertView,
                R.id.product_commission_money_persent);
        TextView tv_product_manager_name_desc = listAdapter.findChildView(convertView,
                R.id.productmanager_name);
        TextView firstFieldName = listAdapter.findChildView(convertView,
                R.id.first_field_name);
        TextView afterFieldName = listAdapter.findChildView(convertView,
                R.id.after_field_name);
        TextView tv_product_browse_amount = listAdapter.findChildView(convertView,
                R.id.product_browse_amount);
        TextView tv_product_colloction_num = listAdapter.findChildView(convertView,
                R.id.product_colloction_num);
        ImageView iv_product_colloction_icon = listAdapter.findChildView(convertView,
                R.id.product_colloction_icon);
        StockProductInfoResponse productInfo = listAdapter.getItem(position);
        // The group header shows only when the item asks for it and the inherited hasChanged flag
        // is false.
        if (productInfo.isShowqijianAllTotal() && !hasChanged) {
            layoutMain.setVisibility(View.VISIBLE);
        } else {
            layoutMain.setVisibility(View.GONE);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(
                "共" + productInfo.getQijianAllTypeTotal() + "款");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFE6461);
        // The span runs from index 1 to one past the last digit, so only the number is colored.
        // For a total of 12 the text is "共12款" and the span [1,3) covers "12".
        builder.setSpan(
                redSpan,
                1,
                1
                        + String.valueOf(productInfo
                        .getQijianAllTypeTotal()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qijian_all_count.setText(builder);
        qijian_all_common.setText(productInfo.getQijianAllTypeName());

        String title = productInfo.getsTitle();
        // highlightKeyword sets the title text and marks the current search keyword.
        listAdapter.highlightKeyword(tv_product_volume_name, title);
        tv_product_manager_name.setText(productInfo.getManager());
        String info = "";
        // There are three outcomes. A user who is not logged in sees "登录可见" in both fields, a
        // logged-in user without authorization sees "认证可见", and an authorized user sees the
        // numbers in 17sp grey.
        if (UserPrefs.isLoggedIn(context)) {
            if (UserPrefs.isAuthorized(context)) {
                // The two percent marks are shown only when outPrice is non-empty. The
                // backBrokerage check below may hide the first one again.
                if (!TextUtils.isEmpty(productInfo.getOutPrice())) {
                    tv_product_log_mark.setVisibility(View.VISIBLE);
                    iv_product_max_value_persent.setVisibility(View.VISIBLE);
                } else {
                    tv_product_log_mark.setVisibility(View.GONE);
                    iv_product_max_value_persent.setVisibility(View.GONE);
                }
                tv_product_min_value.setTextSize(17);
                // backBrokerage is parsed and formatted to two decimals only for the zero test,
                // and it must parse as a number. For example, "0" becomes "0.00", which shows "无"
                // and hides the mark, while "1.5" is shown exactly as received.
                if ("0.00".equals(String.format("%1$#.2f",
                        Double.valueOf(productInfo.getBackBrokerage())))) {
                    info = "无";
                    tv_product_min_value.setText(info);
                    tv_product_log_mark.setVisibility(View.GONE);
                } else {
                    info = productInfo.getBackBrokerage();
                    tv_product_min_value.setText(info);
                    tv_product_log_mark.setVisibility(View.VISIBLE);
                }
                // outPrice goes through Double.valueOf as well; an empty outPrice is shown as "无".
                String maxValue = TextUtils.isEmpty(productInfo.getOutPrice()) ? "0"
                        : String.format("%1$#.2f", Double.valueOf(productInfo.getOutPrice()));
                // strip trailing zeros and a trailing decimal point
                if (maxValue.indexOf(".") > 0) {
                    // The pattern is anchored at the end, so all trailing zeros go: "2.50" gives
                    // "2.5", and "3.00" gives "3." and then "3". Zeros before the point stay, so
                    // "20.00" ends as "20".
                    maxValue = maxValue.replaceAll("0+?$", "");
                    maxValue = maxValue.replaceAll("[.]$", "");
                }
                tv_product_max_value.setTextSize(17);
                // This catches both an empty outPrice, which becomes "0", and a value that rounds
                // to zero: "0.00" strips to "0".
                if ("0".equals(maxValue)) {
                    maxValue = "无";
                    tv_product_max_value.setText(maxValue);
                } else {
                    tv_product_max_value.setText(maxValue);
                }

                tv_product_min_value.setTextColor(0xFF666666);
                tv_product_max_value.setTextColor(0xFF666666);
            } else {
                // Authorization is missing, so both fields show the prompt in the theme color and
                // both percent marks are hidden.
                tv_product_min_value.setTextSize(13);
                info = "认证可见";
                tv_product_min_value.setText(info);
                tv_product_max_value.setTextSize(13);
                tv_product_max_value.setText(info);
                tv_product_min_value
                        .setTextColor(context.getResources()
                                .getColor(R.color.yicaifu_theme));
                tv_product_max_value
                        .setTextColor(context.getResources()
                                .getColor(R.color.yicaifu_theme));

                tv_product_log_mark.setVisibility(View.GONE);
                iv_product_max_value_persent.setVisibility(View.GONE);
            }
        } else {
            tv_product_min_value.setTextSize(13);
            tv_product_min_value.setText("登录可见");
            tv_product_max_value.setText("登录可见");
            tv_product_max_value.setTextSize(13);
            tv_product_min_value.setTextColor(context
                    .getResources()
                    .getColor(R.color.yicaifu_theme));
            tv_product_max_value
                    .setTextColor(context.getResources()
                            .getColor(R.color.yicaifu_theme));
            tv_product_log_mark.setVisibility(View.GONE);
            iv_product_max_value_persent.setVisibility(View.GONE);

        }

        // Clearing both the image and the background stops a recycled row from keeping the
        // previous badge. A level outside 1 to 9 leaves the badge empty.
        iv_product_volume_level.setImageDrawable(new ColorDrawable(0));
        iv_product_volume_level.setBackgroundResource(0);
        // Levels 1 to 9 map to badges from aaa down to c.
        switch (productInfo.getLevel()) {
            case 1:
                iv_product_volume_level
                        .setImageResource(R.drawable.product_aaa_icon);
                break;
            case 2:
                iv_product_volume_level
                        .setImageResource(R.drawable.product_aa_icon);
                break;
            case 3:
                iv_product_volume_level
                        .setImageResource(R.drawable.product_a_icon);
                break;
            case 4:
                iv_product_volume_level
                        .setImageResource(R.drawable.product_bbb_icon);
                break;
            case 5:
                iv_product_volume_level
                        .setImageResource(R.drawable.product_bb_icon);
                break;
            case 6:
                iv_product_volume_level
                        .setImageResource(R.drawable.product_b_icon);
                break;
            case 7:
                iv_product_volume_level
                        .setImageResource(R.drawable.product_ccc_icon);
                break;
            // Levels 8 and 9 set a background rather than an image, so the background is cleared
            // above as well.
            case 8:
                iv_product_volume_level
                        .setBackgroundResource(R.drawable.product_cc_icon);
                break;
            case 9:
                iv_product_volume_level
                        .setBackgroundResource(R.drawable.product_c_icon);
                break;
            default:
                break;
        }

        // Collection icon, collection count and browse count are filled by the list adapter; the
        // last argument is passed as null.
        listAdapter.bindProductStats(productInfo, iv_product_colloction_icon,
                tv_product_colloction_num, tv_product_browse_amount, null);

        // The three flags are independent: isHot drives the hot icon, isHotSale the
        // product_baoxiao_id icon and isRecommend the recommend icon.
        if (productInfo.isHot()) {
            iv_product_flag_hot_trade.setVisibility(View.VISIBLE);
        } else {
            iv_product_flag_hot_trade.setVisibility(View.GONE);
        }

        if (productInfo.isHotSale()) {
            iv_product_flag_stable.setVisibility(View.VISIBLE);
        } else {
            iv_product_flag_stable.setVisibility(View.GONE);
        }

        if (productInfo.isRecommend()) {
            iv_product_flag_recommend.setVisibility(View.VISIBLE);
        } else {
            iv_product_flag_recommend.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isExpanded() {
        // Rows of this type never expand. setExpanded, reset and updateTypeLabel do nothing.
        return false;
    }

    @Override
    public void setExpanded(boolean isExpand) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void updateTypeLabel() {

    }
}
