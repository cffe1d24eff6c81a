/*
 * Renders fund-log rows in a list. setItems replaces the backing list and refreshes the view.
 * getView inflates cash_history_list_item only when no recycled view is given and caches its four
 * TextViews in a ViewHolder through setTag. Each row then gets its title, remark, signed and
 * coloured amount, and creation time.
 */
package com.brirovan.yicaifuapp.module.transaction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CashHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 佣金明细列表
 */
public class CashHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * setItems stores the caller's list itself. Later changes to that list show only after
     * notifyDataSetChanged.
     */
    public List<CashHistoryInfo> items;

    public CashHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<CashHistoryInfo>();
    }

    public void setItems(List<CashHistoryInfo> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers cannot look up rows
     * through them.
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
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cash_history_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.cash_type);
            holder.contentView = (TextView) convertView.findViewById(R.id.cash_content);
            holder.moneyView = (TextView) convertView.findViewById(R.id.cash_money);
            holder.dateView = (TextView) convertView.findViewById(R.id.cash_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CashHistoryInfo item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // A null or empty remark still shows the "备注:" label with nothing after it.
        holder.contentView.setText("备注" + ":" +
                (TextUtils.isEmpty(item.getRemark()) ? "" : item.getRemark()));
        // A positive amount is shown in green with a plus sign; any other amount is shown in red.
        if (item.getAmount() > 0) {
            // An amount of zero takes the else branch, so it shows no sign and is coloured red.
            holder.moneyView.setText("+" + item.getAmount());
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.moneyView.setText("" + item.getAmount());
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.dateView.setText(item.getCreateTime());
        return convertView;
    }

    public final class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView moneyView;
        public TextView dateView;
    }

}
