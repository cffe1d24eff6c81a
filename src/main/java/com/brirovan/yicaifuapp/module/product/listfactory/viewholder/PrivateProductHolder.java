/*
 * Keeps the widgets of one product row for list code to fill. It shares many ids with
 * NormalProductHolder, but swaps the scale, month, income and progress views for a second
 * commission block and a manager line. Several shared ids are bound here to fields with other
 * names. Binding happens in the ProductBaseHolder constructor, through ButterKnife and
 * PrivateProductHolder_ViewBinding.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirovan.yicaifuapp.R;

public class PrivateProductHolder extends ProductBaseHolder {
    @BindView(R.id.qijian_all_name_text)
    public TextView qijianAllNameText;
    @BindView(R.id.qijian_all_count_text)
    public TextView qijianAllCountText;
    @BindView(R.id.qijian_all_main_layout)
    public LinearLayout qijianAllMainLayout;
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

    @BindView(R.id.product_commission_money_id)
    public TextView productcomissionMoneyTextView;//预估提成
    @BindView(R.id.product_commission_money_persent)
    public TextView productcommissionPersent;//提成奖金点数
    @BindView(R.id.first_field_name)
    public TextView first_field_name;//第一字段名称

    /**
     * This id and the next two end in _after and mirror the three commission views above, forming
     * a second value, rate and label set.
     */
    @BindView(R.id.product_commission_money_id_after)
    public TextView product_commission_money_id_after;//实际提成
    @BindView(R.id.product_commission_money_persent_after)
    public TextView product_commission_money_persent_after;//提成奖金点数
    @BindView(R.id.after_field_name)
    public TextView after_field_name;//提成字段名称

    @BindView(R.id.product_commission_manager)
    public TextView product_commission_manager;//客户经理
    @BindView(R.id.productmanager_name)
    public TextView productManageNameTextView;//经理姓名

    /**
     * Bound to product_colloction_icon, the same id NormalProductHolder binds as
     * productColloctionIcon; only the field name differs.
     */
    @BindView(R.id.product_colloction_icon)
    public ImageView colloction_status;//收藏状态
    @BindView(R.id.product_colloction_num)
    public TextView product_colloction_num;//收藏人数
    @BindView(R.id.product_browse_icon)
    public ImageView productBrowseIcon;//浏览状态
    /**
     * Bound to product_browse_amount, even though the field name ends in _num.
     */
    @BindView(R.id.product_browse_amount)
    public TextView product_browse_num;//浏览人数

    @BindView(R.id.product_compare_imageView)
    public ImageView productCompareImageView;//客户比较
    @BindView(R.id.product_compare_textView)
    public TextView productCompareTextView;//客户比较
    @BindView(R.id.product_compare_layout)
    public LinearLayout productCompareLayout;//对比按钮

    @BindView(R.id.colloct_check)
    public LinearLayout colloctCheck;

    @BindView(R.id.product_level_id)
    public ImageView levelImageView;//级别图标

    /**
     * The fields are set during super(). Giving any of them an initializer would reset it after
     * binding, because subclass initializers run after the super constructor.
     */
    public PrivateProductHolder(View itemView) {
        super(itemView);
    }


}
