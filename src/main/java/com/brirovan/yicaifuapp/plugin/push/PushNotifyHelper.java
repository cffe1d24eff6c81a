/*
 * Static helpers around the stored NotifyInfo table, all reached through DaoOperator. PushReceiver
 * calls handlePush when a notification arrives and openNotification when the user opens one.
 * NotifyCenter calls queryNotifyList, isUnread and markRead. Every lookup restricts itself to rows
 * with source 0. isUnread and markRead match on notifyId alone, with no user filter, and act only
 * when exactly one row matches.
 */
package com.brirovan.yicaifuapp.plugin.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.notification.JPushInterface;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dravizo.library.baseconfig.bean.db.NotifyInfo;
import com.dravizo.library.baseconfig.db.DaoOperator;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.bean.PushMessageInfo;
import com.brirovan.yicaifuapp.module.mine.message.MyMessageDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PushNotifyHelper {

    /**
     * Keeps a received notification for the notification center (source 0, unread, for the user
     * logged in; once per notifyId) and tells the center and the main screen's dot to refresh.
     */
    public static void handlePush(Context context, Bundle bundle) {
        try {
            DaoOperator daoOperator = DaoOperator.getInstance();
            // getInt returns 0 when the id is missing, so all such notifications share id 0 and
            // only the first is stored.
            int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            QueryBuilder queryBuilder = daoOperator.queryBuilder(NotifyInfo.class);
            queryBuilder.where().eq("notifyId", notifyId).and().eq("source", 0);
            // The row is created only if no source-0 row with this id exists, so repeated
            // deliveries of the same notification are stored once.
            if (daoOperator.query(queryBuilder).isEmpty()) {
                NotifyInfo notifyInfo = new NotifyInfo();
                notifyInfo.notifyId = notifyId;
                notifyInfo.notifyTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                notifyInfo.notifyContent = bundle.getString(JPushInterface.EXTRA_ALERT);
                // The fields are fixed-width and zero-padded, so comparing these strings puts them
                // in time order, which the notifyTime ordering in queryNotifyList relies on.
                notifyInfo.notifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                notifyInfo.userId = UserPrefs.getLogin(context);
                daoOperator.create(notifyInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The broadcast is sent even when the row already existed or the database call failed, so
        // an open NotifyCenter reloads either way.
        context.sendBroadcast(new Intent(NotifyCenter.NOTIFY_REFRESH_ACTION));
    }

    public static void openNotification(Context context, Bundle bundle) {
        try {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // A missing or malformed extras string throws here, and the outer catch ends the
            // method without opening anything.
            JSONObject jsonRoot = new JSONObject(extras);
            PushMessageInfo data;
            try {
                // The payload is read from the nested "key" object. If it fails to parse, nothing
                // is opened and the row stays unread.
                data = RequestBuilder.gson.fromJson(jsonRoot.getJSONObject("key").toString(), PushMessageInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Without a detail object no screen opens, not even the NotifyContentDetail fallback.
            if (data.getDetail() == null) {
                return;
            }
            // The screen to open is chosen by the source string, compared case-sensitively. The
            // news and message branches pass a URL pattern containing %s, together with the target
            // id as a string.
            if ("marketing".equals(data.getSource())) {
                BaseJsBridgeWebViewActivity.launchNewTask(context, data.getDetail().getTitle(), data.getDetail().getUrl(), false, false, 2, BaseJsBridgeWebViewActivity.class, true);
            } else if ("product".equals(data.getSource())) {
                ProductDetailWebActivity.launchProductDetailNewTask(context, String.valueOf(data.getDetail().getTargetId()),data.getDetail().getProductTypeId(),data.getDetail().getTitle());
            } else if ("news".equals(data.getSource())) {
                String url = "https://mobile.example/app/notices/%s";
                MyMessageDetailWebActivity.launchMessageDetail(context, url, data.getDetail().getTargetId() + "", data.getDetail().getTitle());
            } else if ("message".equals(data.getSource())) {
                String url = "https://mobile.example/app/orderMessageDetail?id=%s";
                MyMessageDetailWebActivity.launchMessageDetail(context, url, data.getDetail().getTargetId() + "", data.getDetail().getTitle());
            } else {
                // Any other source, including a null one, opens the plain detail screen with the
                // original push bundle. NEW_TASK is required because the context here comes from a
                // broadcast receiver rather than an activity.
                Intent intent = new Intent(context, NotifyContentDetail.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Only this fallback branch marks the stored row read. The routed branches leave
                // it unread.
                PushNotifyHelper.markRead(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<NotifyInfo> queryNotifyList(Context context) throws java.sql.SQLException {
        DaoOperator daoOperator = DaoOperator.getInstance();
        QueryBuilder queryBuilder = daoOperator.queryBuilder(NotifyInfo.class);
        Where where = queryBuilder.where();
        where.and(where.eq("source", 0), where.or(where.eq("userId", UserPrefs.getLogin(context)), where.eq("userId", 0)));
        // Passing false gives descending order, so the newest notifications come first.
        queryBuilder.orderBy("notifyTime", false);
        return daoOperator.query(queryBuilder);
    }

    /**
     * Counts the user's unread rows of the center list (source 0).
     */
    public static int countUnread(int userId) throws java.sql.SQLException {
        DaoOperator daoOperator = DaoOperator.getInstance();
        QueryBuilder queryBuilder = daoOperator.queryBuilder(NotifyInfo.class);
        queryBuilder.where().eq("isRead", 0).and().eq("userId", userId).and().eq("source", 0);
        // All matching rows are loaded, and the size of that list is the count.
        return daoOperator.query(queryBuilder).size();
    }

    public static boolean isUnread(int notifyid) throws java.sql.SQLException {
        DaoOperator daoOperator = DaoOperator.getInstance();
        QueryBuilder queryBuilder = daoOperator.queryBuilder(NotifyInfo.class);
        queryBuilder.where().eq("notifyId", notifyid).and().eq("source", 0);
        List<NotifyInfo> query = daoOperator.query(queryBuilder);
        // Zero or several matching rows both yield false, so a duplicated id is never reported
        // unread.
        if (query != null && query.size() == 1) {
            return query.get(0).isRead == 0;
        }
        return false;
    }

    public static void markRead(int notifyId) throws java.sql.SQLException {
        DaoOperator daoOperator = DaoOperator.getInstance();
        QueryBuilder queryBuilder = daoOperator.queryBuilder(NotifyInfo.class);
        queryBuilder.where().eq("notifyId", notifyId).and().eq("source", 0);
        List<NotifyInfo> query = daoOperator.query(queryBuilder);
        // With duplicate ids nothing is updated, so such rows keep their unread state.
        if (query != null && query.size() == 1) {
            NotifyInfo notifyInfo = query.get(0);
            notifyInfo.isRead = 1;
            daoOperator.update(notifyInfo);
        }
    }
}
