/*
 * Renders contract rows in a list. setItems replaces the backing list and refreshes the view.
 * getView inflates contrac_list_item only for new rows and caches six child views in a ViewHolder
 * through setTag. Each row gets its product name, receiver, phone, apply time and product-type
 * label. A status code picks the status icon through a switch.
 */
package com.brirovan.yicaifuapp.module.transaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravizo.library.baseconfig.common.helper.ProductTypeBinder;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.ContractListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 合同列表
 */
public class ContractListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * setItems stores the caller's list by reference, so changes to that list need
     * notifyDataSetChanged to show.
     */
    public List<ContractListInfo> items;

    public ContractListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<ContractListInfo>();
    }

    public void setItems(List<ContractListInfo> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so rows cannot be fetched
     * through these methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.contrac_list_item, null);
            // The cash_type and cash_data ids from the layout hold the product name and the apply
            // time here.
            holder.titleView = (TextView) convertView.findViewById(R.id.cash_type);
            holder.nameView = (TextView) convertView.findViewById(R.id.contract_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.contract_phone);
            holder.dateView = (TextView) convertView.findViewById(R.id.cash_data);
            holder.statusView = (ImageView) convertView.findViewById(R.id.contract_status);
            holder.typeView = (TextView) convertView.findViewById(R.id.product_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContractListInfo item = items.get(position);
        holder.titleView.setText(item.getProductName());
        holder.nameView.setText(item.getReceiver());
        holder.phoneView.setText(item.getPhone());
        holder.dateView.setText(item.getApplyTime());
        // ProductTypeBinder is given the product type id and the label view, and it styles that
        // view.
        ProductTypeBinder.bindStyle(item.getProductTypeId(), holder.typeView);
        //按合同状态显示状态图标
        switch (item.getStatus()) {
            case 5:
                holder.statusView.setBackgroundResource(R.drawable.icon_already_return);
                break;
            case 20:
                holder.statusView.setBackgroundResource(R.drawable.contract_auditing_send);
                break;
            case 30:
                holder.statusView.setBackgroundResource(R.drawable.contract_already_send);
                break;
            case 40:
                holder.statusView.setBackgroundResource(R.drawable.confirmation_wait);
                break;
            case 50:
                holder.statusView.setBackgroundResource(R.drawable.confirmation_already_send);
                break;
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView titleView;
        public TextView dateView;
        public ImageView statusView;
        public TextView nameView;
        public TextView phoneView;
        public TextView typeView;
    }

}
