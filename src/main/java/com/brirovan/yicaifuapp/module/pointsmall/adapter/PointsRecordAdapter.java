/*
 * Lists points or purchase records in a ListView and picks each row's format from the element's
 * class. setRecords swaps the whole list and triggers a redraw. getView renders PointsRecordInfo
 * rows by remark, score and date, and treats every other element as a purchase record with mobile,
 * price and creation time.
 */
package com.brirovan.yicaifuapp.module.pointsmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.PointsRecordInfo;
import com.brirovan.yicaifuapp.bean.PurchaseRecordInfo;

import java.util.ArrayList;

public class PointsRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Elements are either PointsRecordInfo or PurchaseRecordInfo.PurchaseRecordData; any other
	 * class fails the cast in getView.
	 */
	private ArrayList<?> records;
	private LayoutInflater inflater;
	/**
	 * Controls how a points record fills its score column: 0 shows the signed score, 2 shows exp,
	 * and other values leave that column's text and colour unchanged.
	 */
	private int type;
	
	public PointsRecordAdapter(Context context, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.type = type;
		records = new ArrayList<>();
	}
	
	public void setRecords(ArrayList<?> records) {
		this.records = records;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list passed to setRecords gives an empty list view instead of failing.
		return records != null ? records.size() : 0;
	}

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
		// A new row stores its three text views in a ViewHolder kept as the view's tag, so a
		// recycled row skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.points_record_list_item_layout, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (records.get(position) instanceof PointsRecordInfo) {
			PointsRecordInfo data = (PointsRecordInfo) records.get(position);
			holder.titleView.setText(data.getRemark());
			if (type == 0) {
				holder.scoreView.setText(data.getScore());
				// A score containing a plus sign, such as "+20", shows in green; anything else,
				// such as "-5", shows in red.
				if (data.getScore().contains("+")) {
					holder.scoreView.setTextColor(context.getResources().getColor(R.color.green));
				} else {
					holder.scoreView.setTextColor(context.getResources().getColor(R.color.red));
				}
			} else if (type == 2) {
				holder.scoreView.setText(data.exp);
				holder.scoreView.setTextColor(context.getResources().getColor(R.color.red));
			}
			
			holder.dateView.setText(data.getInDate());
		} else {
			PurchaseRecordInfo.PurchaseRecordData data = (PurchaseRecordInfo.PurchaseRecordData) records.get(position);
			holder.titleView.setText(data.getMobile());
			holder.scoreView.setText(data.getPrice());
			holder.dateView.setText(data.getCreateTime());
		}
		

		return convertView;
	}
	
	public final class ViewHolder {
		public TextView titleView;
		public TextView scoreView;
		public TextView dateView;
	}

}
