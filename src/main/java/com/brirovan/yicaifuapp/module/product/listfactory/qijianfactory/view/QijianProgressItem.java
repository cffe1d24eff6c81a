/*
 * Binds one product row that carries a progress bar. It fills the group header, the title, the
 * expected rate and term, a commission figure gated on login and authorization, the rating icon,
 * the progress bar with its percent label, and three badges, all for the product that
 * listAdapter.getItem returns at the position. Two private flags steer the progress part.
 * isExpanded reports showProgress, and setExpanded writes scrollable, which bindView reads to
 * decide whether to start the bar animation. reset calls shutdownNow on listAdapter.executor, a
 * field of the adapter rather than of this item.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.item.BaseProductFactory;
import com.dravizo.library.baseconfig.settings.UserPrefs;

public class QijianProgressItem extends BaseProductFactory {
    public QijianProgressItem(ProductListAdapter listAdapter, Context context) {
        super(listAdapter, context);
    }

    @Override
    public void updateTypeLabel() {

    }

    /**
     * Only its initializer sets this private field, so the bar branch in bindView always runs and
     * isExpanded returns true.
     */
    private boolean showProgress = true;//显示进度
    /**
     * Written by setExpanded. When it is false, the bar animates only on the row whose position
     * equals listAdapter.getCompareCount().
     */
    private boolean scrollable = true;//是否滚动

    @Override
    public void bindView(View convertView, int position, int type) {
        LinearLayout mLayout = listAdapter.findView(convertView, R.id.qijian_all_main_layout);
        TextView mNameTv = listAdapter.findView(convertView, R.id.qijian_all_name_text);
        TextView mCountTv = listAdapter.findView(convertView, R.id.qijian_all_count_text);
        TextView product_name = listAdapter.findView(convertView, R.id.product_name);
        TextView product_sacle_id = listAdapter.findView(convertView, R.id.product_sacle_id);
        TextView product_month_id = listAdapter.findView(convertView, R.id.product_month_id);
        TextView product_commission_money_id = listAdapter.findView(convertView, R.id.product_commission_money_id);
        TextView product_commission_money_persent = listAdapter.findView(convertView, R.id.product_commission_money_persent);
        TextView product_progress_text_id = listAdapter.findView(convertView, R.id.product_progress_text_id);
        ProgressBar product_progress = listAdapter.findView(convertView, R.id.product_progress);
        ImageView product_level_id = listAdapter.findView(convertView, R.id.product_level_id);
        ImageView product_baoxiao_id = listAdapter.findView(convertView, R.id.product_baoxiao_id);
        ImageView product_hot_id = listAdapter.findView(convertView, R.id.product_hot_id);
        ImageView product_hot_tuijian = listAdapter.findView(convertView, R.id.product_hot_tuijian);
        TextView product_browse_amount = listAdapter.findView(convertView, R.id.product_browse_amount);
        TextView product_colloction_num = listAdapter.findView(convertView, R.id.product_colloction_num);
        ImageView product_colloction_icon = listAdapter.findView(convertView, R.id.product_colloction_icon);
        StockProductInfoResponse product = listAdapter.getItem(position);

        // The group header shows only when the product flags it and the inherited hasChanged is
        // false.
        mLayout.setVisibility(product.isShowqijianAllTotal() &&
                !hasChanged ? View.VISIBLE : View.GONE);
        // The count begins at index 1, after "共". A total of 5 gives "共5款" with redSpan over
        // indices 1 to 2, coloring only "5".
        SpannableStringBuilder builder = new SpannableStringBuilder("共" + product.getQijianAllTypeTotal() + "款");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xfffe6461);
        builder.setSpan(redSpan, 1, 1 + ("" + product.getQijianAllTypeTotal()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCountTv.setText(builder);
        mNameTv.setText(product.getQijianAllTypeName());

        String zp_name = product.getsTitle();
        listAdapter.highlightKeyword(product_name, zp_name);
        // The rate and the term are shown as the strings the product carries, without formatting.
        product_sacle_id.setText(product.getProductRate());//预计年化收益
        product_month_id.setText(product.getQiXianTitle());//期限

        // Unlike rows without a compare view, this one passes its compare text view, so the
        // adapter can fill it with the stats.
        listAdapter.bindProductStats(product, product_colloction_icon, product_colloction_num, product_browse_amount,
                (TextView) listAdapter.findView(convertView, R.id.product_compare_textView));
        //佣金/返佣
        if (UserPrefs.isLoggedIn(context) && UserPrefs.isAuthorized(context)) {   //已登陆、认证用户可见
            // This visibility is overwritten just below by the zero check. An empty ZdPrice2 is
            // treated as zero.
            if (!TextUtils.isEmpty(product.getZdPrice2())) {
                product_commission_money_persent.setVisibility(View.VISIBLE);
            } else {
                product_commission_money_persent.setVisibility(View.GONE);
            }
            // ZdPrice2 "0.6" formats to "0.60", so it is shown as "0.6" at size 23 with the
            // percent view. An empty value or "0" formats to "0.00", which shows "待定" at size 19
            // with the percent view hidden.
            String zdPrice = String.format("%1$#.2f", TextUtils.isEmpty(product.getZdPrice2()) ? 0d : Double.valueOf(product.getZdPrice2()));
            if ("0.00".equals(zdPrice)) {
                product_commission_money_id.setText("待定");
                product_commission_money_persent.setVisibility(View.GONE);
                product_commission_money_id.setTextSize(19);
            } else {
                product_commission_money_id.setText(product.getZdPrice2());
                product_commission_money_persent.setVisibility(View.VISIBLE);
                product_commission_money_id.setTextSize(23);
            }

        } else {
            // Users who are logged out or unauthorized get a status label at size 10 instead of
            // the figure, and the percent view is hidden.
            product_commission_money_id.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
            product_commission_money_id.setTextSize(10);
            product_commission_money_persent.setVisibility(View.GONE);
        }
        // Clearing the image and the background first means a level outside 1 to 9 leaves the icon
        // empty.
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
                // Levels 8 and 9 set the background, which is also cleared above on
                // reused views.
                product_level_id.setBackgroundResource(R.drawable.product_cc_icon);
                break;
            case 9://"C":
                product_level_id.setBackgroundResource(R.drawable.product_c_icon);
                break;
        }

        if (showProgress) {   //显示进度条
            product_progress.setVisibility(View.VISIBLE);
            product_progress_text_id.setVisibility(View.VISIBLE);
            // The progress value is cast to int for the bar and the label, so it truncates: 66.9
            // shows as "66%".
            float sourceNum = product.getJdt();//进度条 

            // The bar animates only for products flagged isSorllProgress, and only when scrollable
            // is true or this row sits at getCompareCount(). The label is set on every bind, so a
            // row that skips the animation still shows its percent.
            if (product.isSorllProgress() && (scrollable || position == listAdapter.getCompareCount())) {
                startProgressAnimation(product_progress, (int) sourceNum, position);
            }
            product_progress_text_id.setText(((int) sourceNum) + "%");
        } else {
            product_progress.setVisibility(View.GONE);
            product_progress_text_id.setVisibility(View.GONE);

        }
        // Each badge is set on both branches, so a reused row clears badges the current product
        // lacks.
        if (product.isHot()) {  //热销
            product_hot_id.setVisibility(View.VISIBLE);
        } else {
            product_hot_id.setVisibility(View.GONE);
        }
        if (product.isHotSale()) {   //爆款
            product_baoxiao_id.setVisibility(View.VISIBLE);
        } else {
            product_baoxiao_id.setVisibility(View.GONE);
        }
        if (product.isRecommend()) {   //推荐
            product_hot_tuijian.setVisibility(View.VISIBLE);
        } else {
            product_hot_tuijian.setVisibility(View.GONE);
        }
    }

    @Override
    public void setExpanded(boolean isExpand) {
        // This only changes whether later bindView calls animate the bar; isExpanded does not read
        // it.
        this.scrollable = isExpand;
    }

    @Override
    public boolean isExpanded() {
        // Returns showProgress, not scrollable, so the result does not follow what setExpanded was
        // given.
        return showProgress;
    }

    @Override
    public void reset() {
        // The executor belongs to listAdapter, so stopping it here reaches past this single row.
        listAdapter.executor.shutdownNow();
    }
}
