/*
 * Shows one notification's title, time and content, taken from the intent extras. The time arrives
 * as notify_time only when NotifyCenter opens the screen. When the screen is opened from a push
 * through PushNotifyHelper.openNotification, that extra is absent, so the time is looked up in the
 * stored NotifyInfo rows by notification id.
 */
package com.brirovan.yicaifuapp.plugin.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.notification.JPushInterface;

import com.common.util.LogUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.db.NotifyInfo;
import com.dravizo.library.baseconfig.db.DaoOperator;
import com.brirovan.yicaifuapp.R;

import java.sql.SQLException;
import java.util.List;

public class NotifyContentDetail extends BaseActivity {
    private TextView titleView, timeView,contentView;
    private String TAG = "NotifyContentDetail";

    @Override
    protected void initview() {
        setContentView(R.layout.notify_content_detail);
        titleView = (TextView) this.findViewById(R.id.notify_content_detail_title);
        timeView = (TextView) this.findViewById(R.id.notify_content_detail_time);
        contentView = (TextView) this.findViewById(R.id.notify_content_detail_content);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String notifyTime = bundle.getString("notify_time");

            // The lookup filters only on notifyId, not on source or user, and it uses the stored
            // time only when exactly one row matches. With no match or several matches, notifyTime
            // stays null and the time view shows nothing.
            if (TextUtils.isEmpty(notifyTime)) {
                try {
                    DaoOperator daoOperator = DaoOperator.getInstance();
                    QueryBuilder queryBuilder = daoOperator.queryBuilder(NotifyInfo.class);
                    queryBuilder.where().eq("notifyId", notifyId);
                    List<NotifyInfo> query = daoOperator.query(queryBuilder);
                    if (query != null && query.size() == 1) {
                        notifyTime = query.get(0).notifyTime;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            LogUtil.log(TAG, "Title : " + title + "  Content : " + content);
            titleView.setText(title);
            // Two leading tabs indent the body text.
            contentView.setText("\t\t"+content);
            timeView.setText(notifyTime);
        }
    }

    @Override
    protected void setListeners() {
        baseNewTitleBarView.setCenterTitle("消息详情");
    }

    @Override
    protected void initdata() {
    }
}
