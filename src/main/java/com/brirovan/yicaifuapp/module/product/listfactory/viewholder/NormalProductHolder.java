/*
 * Keeps a direct reference to every widget of one product row, so list code can fill the row
 * without looking views up again. Each @BindView id ties a field to a view in the row layout. The
 * ProductBaseHolder constructor hands this instance to ButterKnife, and
 * NormalProductHolder_ViewBinding then assigns the fields and can later clear them all through
 * unbind.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.RoundProgressBarWidthNumber;

public class NormalProductHolder extends ProductBaseHolder {

    @BindView(R.id.qijian_all_name_text)
    public TextView qijianAllNameText;
    @BindView(R.id.qijian_all_count_text)
    public TextView qijianAllCountText;
    @BindView(R.id.qijian_all_main_layout)
    public LinearLayout qijianAllMainLayout;
    /**
     * Bound to product_type. This is not the same view as productTypeTextView, which uses
     * product_type_id.
     */
    @BindView(R.id.product_type)
    public TextView typeLabel;//产品类型标签
    @BindView(R.id.product_name)
    public TextView productNameTextView;//产品名称
    @BindView(R.id.product_baoxiao_id)
    public ImageView baoxiao;//是否保险
    @BindView(R.id.product_status)
    public TextView productStatus;//产品状态

    @BindView(R.id.product_tab1)
    public TextView productTab1;//标签1
    @BindView(R.id.product_tab1_layout)
    public LinearLayout tabLayout1;//标签1
    @BindView(R.id.product_tab2)
    public TextView productTab2;//标签2
    @BindView(R.id.product_tab2_layout)
    public LinearLayout tabLayout2;//标签2
    @BindView(R.id.product_tab3)
    public TextView productTab3;//标签3
    @BindView(R.id.product_tab3_layout)
    public LinearLayout tabLayout3;//标签3

    /**
     * The layout id is spelled product_sacle_id and does not match the field name, so search by
     * that id when tracing this view.
     */
    @BindView(R.id.product_sacle_id)
    public TextView productScaleTextView;//收益
    @BindView(R.id.income_title)
    public TextView incomeTitle;//收益标题
    @BindView(R.id.product_month_id)
    public TextView productMonthTextView;//收益月份
    @BindView(R.id.product_commission_money_id)
    public TextView productcomissionMoneyTextView;//业绩
    @BindView(R.id.product_commission_money_persent)
    public TextView productcommissionPersent;//业绩提成比例

    @BindView(R.id.progress)
    public RoundProgressBarWidthNumber productProgress;//产品进度
    @BindView(R.id.product_type_id)
    public TextView productTypeTextView;//预期收益

    @BindView(R.id.product_colloction_icon)
    public ImageView productColloctionIcon;//收藏图标
    @BindView(R.id.product_colloction_num)
    public TextView productColloctionNum;//收藏数量
    @BindView(R.id.product_browse_icon)
    public ImageView productBrowseIcon;//浏览图标
    @BindView(R.id.product_browse_amount)
    public TextView productBrowseAmount;//浏览数量
    @BindView(R.id.product_compare_imageView)
    public ImageView productCompareImageView;//对比图标
    /**
     * Declared as a TextView, and the binder checks the view against that class, so the layout
     * element at this id must be a TextView or a subclass of it.
     */
    @BindView(R.id.product_compare_textView)
    public TextView addCompareBtn;//对比文字
    @BindView(R.id.product_compare_layout)
    public LinearLayout productCompareLayout;//对比按钮

    @BindView(R.id.colloct_check)
    public LinearLayout colloctCheck;

    @BindView(R.id.product_level_id)
    public ImageView levelImageView;//级别图标

    /**
     * Every field is filled while super runs. None of these fields may get an initializer, because
     * Java runs subclass initializers after super() and would overwrite the bound views.
     */
    public NormalProductHolder(View itemView) {
        super(itemView);
    }
}
