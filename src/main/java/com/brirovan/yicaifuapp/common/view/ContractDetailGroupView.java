/*
 * Fills itself with one inflated item per entry of a status list, each showing a title, a time, a
 * point marker and two connector lines, colored by that entry's status and the next entry's
 * status.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.ContractDetailInfo;

import java.util.List;

public class ContractDetailGroupView extends LinearLayout {
	public LayoutInflater inflater;
	public Context context;
	
	public ContractDetailGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public ContractDetailGroupView(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	/**
	 * Appends items without removing existing children, so a second call adds another full set; an
	 * empty list adds nothing. Example with statuses 1, 1, 0: item 0 hides its left line, item 1
	 * gets a gray right line because the next status is 0, and item 2 is all gray with its right
	 * line hidden because the list has exactly three entries.
	 */
	public void addStatusItems(List<ContractDetailInfo.DataBean.StatusListBean> data) {
		for (int i = 0; i < data.size(); i++) {
			View view = inflater.inflate(R.layout.contractdetail_item_layout,
					null);
			TextView lineLeft = (TextView) view
					.findViewById(R.id.contract_group_line_left);
			TextView lineRight = (TextView) view
					.findViewById(R.id.contract_group_line_right);
			ImageView point = (ImageView) view.findViewById(R.id.group_point);

			TextView title = (TextView) view.findViewById(R.id.group_title);
			TextView content = (TextView) view.findViewById(R.id.group_date);

			title.setText(data.get(i).getTitle());
			content.setText(data.get(i).getTime());
			// Status 1 draws the item in theme and line colors; any other value falls to the gray
			// branch.
			if (data.get(i).getStatus() == 1) {
				title.setTextColor(context.getResources().getColor(
						R.color.yicaifu_theme));
				lineLeft.setBackgroundColor(context.getResources().getColor(
						R.color.yicaifu_line));
				lineRight.setBackgroundColor(context.getResources().getColor(
						R.color.yicaifu_line));
				// Turns the right connector gray when a status-1 entry is followed by a status-0
				// one.
				if (i+1 < data.size())
				if (data.get(i+1).getStatus() == 0)
					lineRight.setBackgroundColor(context.getResources().getColor(R.color.yicaifu_gray_line));
				point.setBackgroundResource(R.drawable.point);

			} else {
				lineLeft.setBackgroundColor(context.getResources().getColor(
						R.color.yicaifu_gray_line));
				lineRight.setBackgroundColor(context.getResources().getColor(
						R.color.yicaifu_gray_line));
				point.setBackgroundResource(R.drawable.gray_point);

			}
			// The first item hides its left line, and index 4 hides its right line, so with five
			// entries both ends are open.
			if (i == 0) {
				lineLeft.setVisibility(View.INVISIBLE);
			} else if (i == 4) {
				lineRight.setVisibility(View.INVISIBLE);
			}
			// A three-entry list gets its open right end at index 2 instead.
			if (data.size() == 3) {
				if (i == 2)
					lineRight.setVisibility(View.INVISIBLE);
			}
			// Weight 1 gives every item an equal share of the layout's length.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			params.gravity = Gravity.TOP;
			view.setLayoutParams(params);
			addView(view);
		}
	}
	
}
