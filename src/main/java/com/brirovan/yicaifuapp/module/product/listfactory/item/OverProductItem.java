/*
 * Binds a finished-product row by looking up its views by id on each call. It fills title, finish
 * type, highlights and audience, and picks one of five preloaded icons by list position.
 * Collection and browse counts are handed to the adapter, and the commission is shown only to
 * logged-in, authorized users. The drawables are loaded once in the constructor and shared by all
 * rows. No holder is kept, so updateTypeLabel, setExpanded and reset do nothing and isExpanded
 * reports false.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完结产品子项实现
 */
public class OverProductItem extends BaseProductFactory {
    /**
     * Row icons indexed by list position. Only positions 0 to 4 have an entry.
     */
    private List<Drawable> drawables = new ArrayList<>();
    public OverProductItem(ProductListAdapter listAdapter, Context context) {
        super(listAdapter, context);
        //加载相关图片
        drawables.add(context.getResources().getDrawable(R.drawable.over_item_1));
        drawables.add(context.getResources().getDrawable(R.drawable.over_item_2));
        drawables.add(context.getResources().getDrawable(R.drawable.over_item_3));
        drawables.add(context.getResources().getDrawable(R.drawable.over_item_4));
        drawables.add(context.getResources().getDrawable(R.drawable.over_item_5));
    }

    @Override
    public void bindView(View convertView, int position, int type) {
        // Views are found by id on every bind instead of through a holder.
        TextView over_title = listAdapter.findView(convertView, R.id.tv_over_title);//标题名称
        TextView over_from = listAdapter.findView(convertView, R.id.tv_financialCommission);//佣金

        TextView over_type = listAdapter.findView(convertView, R.id.tv_over_type);//完结类型
        TextView product_point = listAdapter.findView(convertView, R.id.tv_product_point);//产品亮点
        TextView product_peple = listAdapter.findView(convertView, R.id.tv_suitablepeople);//适合人群
        ImageView img_logo = listAdapter.findView(convertView, R.id.img_over_product_icon);//产品图标
        TextView product_browse_num = listAdapter.findView(convertView, R.id.product_browse_amount);//浏览量
        TextView product_colloction_num = listAdapter.findView(convertView, R.id.product_colloction_num);//收藏量
        ImageView product_colloction_status = listAdapter.findView(convertView, R.id.product_colloction_icon);//收藏状态

        StockProductInfoResponse response = listAdapter.getItem(position);
        over_title.setText(response.getsTitle());
        over_type.setText(response.getOverType());
        product_point.setText(response.getProductPoint());
        product_peple.setText(response.getSuitablePeople());
        // A position of 5 or more throws IndexOutOfBoundsException, which is caught and printed.
        // The icon's previous background stays in place.
        try {
            img_logo.setBackground(drawables.get(position));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The adapter fills the collection icon, collection count and browse count from the item.
        // The fifth argument is null, as in the private row.
        listAdapter.bindProductStats(response,product_colloction_status,product_colloction_num,product_browse_num,null);

        if(UserPrefs.isLoggedIn(context)&&UserPrefs.isAuthorized(context)){
            //佣金不大于0时显示为无
            if(response.getFinancialCommission()<=0.0){
                over_from.setText("无");
            }else{
                over_from.setText(response.getFinancialCommission()+"%");
            }
        }else{
            //未登录显示登录可见，已登录未认证显示认证可见
            over_from.setText(UserPrefs.isLoggedIn(context) ? "认证可见" : "登录可见");
        }
    }
    @Override
    public void updateTypeLabel() {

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
