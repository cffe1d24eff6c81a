/*
 * Lists HoldProductDetail rows, each with a title, a pay time and an optional repay amount
 * followed by 元. The caller hands over data through setItems, which triggers a redraw. getView
 * inflates a row only when no recycled view is offered, keeps the row's three TextViews in a
 * ViewHolder stored as the view's tag, and then fills them from the item at that position.
 */
package com.dravizo.module.lib.existencegroup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravizo.module.lib.existencegroup.R;
import com.dravizo.module.lib.existencegroup.bean.HoldProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有产品明细列表适配器
 */
public class HoldProductAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so getCount returns 0 before setItems is called; setItems keeps the
     * caller's list reference rather than building a new one.
     */
    private List<HoldProductDetail> items;

    public HoldProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<HoldProductDetail>();
    }

    public void setItems(List<HoldProductDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are looked up once; otherwise the holder saved in the tag is reused without any
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hold_product_detail_item,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.hold_title);
            holder.date = (TextView) convertView.findViewById(R.id.hold_date);
            holder.amount = (TextView) convertView
                    .findViewById(R.id.hold_acount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HoldProductDetail item = items.get(position);
        // A null entry is skipped, so the row keeps whatever texts it was last bound with.
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.date.setText(item.getPayTime());

            // The amount view is hidden when the repay amount is null or empty; for example "1200"
            // shows as "1200元", and "" hides the view. Visibility is set in both branches because
            // a recycled row may still carry the other state.
            if (!TextUtils.isEmpty(item.getRepayAmount())) {
                holder.amount.setVisibility(View.VISIBLE);
                holder.amount.setText(item.getRepayAmount() + "元");
            } else {
                holder.amount.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private final class ViewHolder {
        public TextView title;
        public TextView date;
        public TextView amount;
    }

}
