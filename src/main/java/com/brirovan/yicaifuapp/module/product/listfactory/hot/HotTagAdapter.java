/*
 * Grid adapter for hot tags: each cell is inflated from one layout and shows the tag's name in a
 * fixed colour and size on a fixed background. setSelectedPosition stores the tapped position and
 * redraws every cell; HotTagManager calls it when a tag is clicked.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.hot;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.HottestTagsInfo;

public class HotTagAdapter extends BaseAdapter2 {
    private Context context;
    private int selectedPosition;
    /**
     * notifyDataSetChanged makes the grid call bindItemView again for the cells it shows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public HotTagAdapter(Context cxt) {
        super(cxt);
        this.context = cxt;
    }

    @Override
    public View createItemView(int position) {
        return inflateLayout(R.layout.hot_lable_gridview_item_layout);
    }

    @Override
    public void bindItemView(View view, int position, int itemViewType) {
        TextView itemTextView = (TextView) findView(view, R.id.hotLableName);
        itemTextView.setTextColor(-39373);
        // TextView.setTextSize(float) reads the value as sp.
        itemTextView.setTextSize(11);
        // A null item leaves the cell's text unchanged.
        HottestTagsInfo.HotTag item = (HottestTagsInfo.HotTag) getItem(position);
        if (item != null) {
            itemTextView.setText(item.getName());
        }
        LinearLayout itemLayout = (LinearLayout) findView(view, R.id.hotLableLayout);
        itemLayout.setBackgroundResource(R.drawable.hot_lable_item_icon);
        if (selectedPosition == position) {
        }
    }
}
