package com.brirovan.yicaifuapp.plugin.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.util.DateUtils;
import com.dravizo.library.baseconfig.bean.db.NotifyInfo;
import com.brirovan.yicaifuapp.R;

import java.sql.SQLException;
import java.util.List;

public class NotifyInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds whichever row was bound last, which is the row hideUnreadIcons acts on.
     */
    private NotifyInfoAdapter.ViewHolder holder = null;
    private List<NotifyInfo> notifyList;

    public NotifyInfoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference and the view refreshes right away. null makes the count 0.
     */
    public void setNotifyList(List<NotifyInfo> notifyList) {
        this.notifyList = notifyList;
        this.notifyDataSetChanged();
    }

    public void hideUnreadIcons() {
        holder.noReadIcon.setVisibility(View.INVISIBLE);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifyList != null ? notifyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getNotifyInfo(position);
    }

    public NotifyInfo getNotifyInfo(int position) {
        return notifyList != null ? notifyList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.notify_info_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.notify_title);
            holder.time = (TextView) convertView.findViewById(R.id.notify_time);
            holder.content = (TextView) convertView.findViewById(R.id.notify_content);
            holder.noReadIcon = (TextView) convertView.findViewById(R.id.notify_no_read_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This throws when notifyList is null, but getCount returns 0 then, so the list never asks
        // for a row.
        NotifyInfo bean = notifyList.get(position);
        if (bean != null) {
            holder.title.setText(bean.notifyTitle);
            holder.time.setText(DateUtils.formatTime(bean.notifyTime));
            holder.content.setText(bean.notifyContent);
        }
        try {
            // bean is dereferenced even when the null check above failed. Each bind runs a
            // database query.
            if (PushNotifyHelper.isUnread(bean.notifyId)) {
                holder.noReadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.noReadIcon.setVisibility(View.INVISIBLE);

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private final class ViewHolder {
        TextView title, time, content, noReadIcon;
    }

}
