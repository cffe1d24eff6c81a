/*
 * Shows each string from BaseAdapter2's data list as the text of the tag_btn view in an item_tag
 * row.
 */
package com.brirovan.yicaifuapp.module.transaction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.brirovan.yicaifuapp.R;

import java.util.List;

public class TagListAdapter extends BaseAdapter2 {
    public TagListAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(int position) {
        return inflateView(R.layout.item_tag);
    }

    @Override
    public void bindItemView(View convertView, int position, int type) {
        TextView tag = (TextView) findView(convertView, R.id.tag_btn);
        List items = getDataList();
        // A missing view, a null list or a position past the end leaves the text unchanged.
        // Entries must be CharSequence, or the cast throws.
        if (tag != null && items != null && items.size() > position) {
            tag.setText((CharSequence) items.get(position));
        }
    }
}
