/*
 * An activity that lists stored push notifications for the current user, newest first. initview
 * builds the list and registers RefreshReceiver for NOTIFY_REFRESH_ACTION. initdata then fills the
 * adapter, so it relies on the adapter that initview creates. Each broadcast of that action, which
 * PushNotifyHelper.handlePush sends after storing a push, reloads the whole list from the
 * database. Tapping a row opens NotifyContentDetail and marks that stored row as read.
 */
package com.brirovan.yicaifuapp.plugin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.android.notification.JPushInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.db.NotifyInfo;
import com.brirovan.yicaifuapp.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotifyCenter extends BaseActivity {
    private ListView listView;
    private NotifyInfoAdapter adapter;
    /**
     * handlePush broadcasts this action, and the receiver registered in initview listens for it,
     * so both sides must use this one field.
     */
    public static String NOTIFY_REFRESH_ACTION = "com.zxy.refesh.notify.action";

    /**
     * The receiver is created together with the activity, so the instance registered in initview
     * is the same one that onDestroy unregisters.
     */
    private RefreshReceiver refreshReceiver = new RefreshReceiver();

    private List<NotifyInfo> notifyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void initview() {
        setContentView(R.layout.notify_info);
        listView = (ListView) this.findViewById(R.id.notify_info_list);
        adapter = new NotifyInfoAdapter(this);
        listView.setAdapter(adapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_REFRESH_ACTION);
        // The registration is dynamic, so it lives only as long as this activity, and onDestroy
        // must undo it.
        this.registerReceiver(refreshReceiver, intentFilter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NotifyInfo data = (NotifyInfo) parent.getAdapter().getItem(position);
                if (data != null) {
                    Intent intent = new Intent(NotifyCenter.this, NotifyContentDetail.class);
                    Bundle bundle = new Bundle();
                    // The extras use the same push keys as a pushed notification bundle, so
                    // NotifyContentDetail reads a list tap and an opened push the same way. Only
                    // this path adds notify_time.
                    bundle.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, data.notifyId);
                    bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, data.notifyTitle);
                    bundle.putString("notify_time", data.notifyTime);
                    bundle.putString(JPushInterface.EXTRA_ALERT, data.notifyContent);
                    intent.putExtras(bundle);
                    NotifyCenter.this.startActivity(intent);
                }
                try {
                    // The read flag is checked against the stored row, and icons are refreshed
                    // only when a row actually changes from unread to read.
                    if (PushNotifyHelper.isUnread(data.notifyId)) {
                        PushNotifyHelper.markRead(data.notifyId);
                        adapter.hideUnreadIcons();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        baseNewTitleBarView.setCenterTitle("通知中心");
    }

    @Override
    protected void initdata() {
        // The empty view is attached before the data load, so a query that fails or returns
        // nothing still shows it.
        this.setListNoNtifyEmptyView(listView);
        try {
            adapter.setNotifyList(PushNotifyHelper.queryNotifyList(context));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registerReceiver call in initview.
        this.unregisterReceiver(refreshReceiver);
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The broadcast's contents are ignored. The list is always requeried, so it also
                // picks up rows that other code changed.
                adapter.setNotifyList(PushNotifyHelper.queryNotifyList(NotifyCenter.this.context));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
