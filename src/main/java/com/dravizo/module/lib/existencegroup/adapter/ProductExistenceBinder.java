/*
 * Fills product holding rows for a BaseAdapter2 list. createItemView inflates the row layout, and
 * bindView looks up the row's views and fills them from the HotProductData at that position. The
 * product type id drives both the label styling, through ProductTypeBinder, and which field fills
 * the second detail line with its caption. The status and the customer type choose whether the
 * corner image shows and which caption sits before the client name.
 */
package com.dravizo.module.lib.existencegroup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.task.TaskManager;
import com.common.commonbase.BaseAdapter2;
import com.dravizo.library.baseconfig.bean.HoldProductBaseResponse;
import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.module.lib.existencegroup.R;

/**
 * Binds one product row per list item; each bind sets the badge and the labels again, since rows
 * are recycled.
 */
public class ProductExistenceBinder extends BaseAdapter2 {
    private Context context;
    TaskManager imageLoader;
    public ProductExistenceBinder(Context context) {
        super(context);
        imageLoader = ControlFactory.create(this.context, false);
        this.context = context;
    }

    @Override
    public View createItemView(int viewType) {
        return inflateView(R.layout.product_existence_item_layout);
    }

    @Override
    public void bindView(View view, int pos, int position) {
        ImageView overImage = (ImageView) findView(view, R.id.tv_overImage);
        TextView lableName = (TextView) findView(view, R.id.tv_lableName);
        TextView orderName = (TextView) findView(view, R.id.tv_orderName);
        TextView orderPrice = (TextView) findView(view, R.id.tv_orderPrice);
        TextView foundTime = (TextView) findView(view, R.id.tv_foundTimeText);
        TextView payStatus = (TextView) findView(view, R.id.tv_payStatusText);
        TextView payStatusTip = (TextView) findView(view, R.id.tv_payStatusTipText);
        TextView clientName = (TextView) findView(view, R.id.tv_clientNameText);
        TextView clientNameTip = (TextView) findView(view, R.id.tv_clientNameTipText);
        // Only pos is used to fetch the item; position is not read in this method. A null item
        // returns before any view is touched, so the row keeps its earlier content.
        HoldProductBaseResponse.HotProductData listData = (HoldProductBaseResponse.HotProductData) getItem(pos);
        if (null == listData) return;
        ProductTypeBinder.bindStyle(listData.getProductTypeId(), lableName);
        orderName.setText(listData.getProductName());
        orderPrice.setText(listData.getPrice());
        foundTime.setText(listData.getDealTime());
        payStatus.setText(listData.getPayStatus());
        clientName.setText(listData.getCustomName());
        //状态不为10时显示角标
        overImage.setVisibility(listData.getStatus() != 10 ? View.VISIBLE : View.GONE);
        //客户类型为1时显示机构名称
        clientNameTip.setText(listData.getCustomerType() == 1 ? "机构名称:" : "客户姓名:");
        // The default caption is written before the type checks so that only types 4 and above
        // replace it, while payStatus keeps the pay status set above unless a branch overwrites
        // it. For example, type 2 shows 付息方式: with the pay status, type 4 shows 基金类型: with the
        // fund type, and type 6 shows 产品期限: with the investment term.
        payStatusTip.setText("付息方式:");
        if(listData.getProductTypeId() == 4) {
            payStatusTip.setText("基金类型:");
            payStatus.setText(listData.getFundType());
        } else if(listData.getProductTypeId() > 4) {
            payStatusTip.setText("产品期限:");
            payStatus.setText(listData.getInvestmentTerm());
        }
    }
}
