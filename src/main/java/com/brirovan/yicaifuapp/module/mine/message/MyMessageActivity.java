/*
 * The layout's three rows are tied to the message kinds by position, so one index picks a row id,
 * its count view, the count key, the list type and the title. onResume queues the count request on
 * the base class's task manager and runs it, and the callback writes each count into its row. A
 * tap on a row opens the message list for that row's type.
 */
package com.brirovan.yicaifuapp.module.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息: the order, product and news messages, each with its unread count from
 * UnreadMessageCountGet (the counts behind the red dots of the home and "me" tabs); a row opens
 * that kind's message list page.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    /** The kinds of message, in row order: the count key of UnreadMessageCountGet and the list's type. */
    private static final String[] COUNT_KEYS = {"orderCount", "productCount", "infoCount"};
    private static final String[] TYPES = {"order", "product", "info"};
    private static final String[] TITLES = {"订单消息", "产品消息", "资讯消息"};
    /**
     * These ids must line up by index with COUNT_KEYS, TYPES and TITLES; a row out of step would
     * show another kind's count or open another kind's list.
     */
    private static final int[] ROW_IDS = {R.id.message_order_layout, R.id.message_product_layout, R.id.message_info_layout};
    private static final int[] COUNT_IDS = {R.id.message_order_count, R.id.message_product_count, R.id.message_info_count};

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyMessageActivity.class));
    }

    @Override
    protected void initview() {
        setContentView(R.layout.my_message_layout);
        baseNewTitleBarView.setCenterTitle("我的消息");
    }

    @Override
    protected void setListeners() {
        for (int id : ROW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on each resume, not only on create, so the counts change after messages are read
        // on a list page and the user comes back.
        excuetTaskManager.addTask(RequestBuilder
                .create("https://api.appservice.example/api/Stat/UnreadMessageCountGet")
                .setHeaders(null)
                .addParam("userId", UserPrefs.getLogin(this))
                .setCallback(countCallback)
                .build());
        excuetTaskManager.execute();
    }

    private final ResponseCallback<String> countCallback = new ResponseCallback<String>() {
        @Override
        public void onResponse(String data, String url, Bundle extras) {
            try {
                JSONObject counts = new JSONObject(data);
                for (int i = 0; i < COUNT_KEYS.length; i++) {
                    // optInt gives 0 for a missing key, so a kind left out of the reply hides its
                    // badge.
                    int count = counts.optInt(COUNT_KEYS[i]);
                    TextView countView = (TextView) findViewById(COUNT_IDS[i]);
                    // A count of 150 shows "99+", while 7 shows "7".
                    countView.setText(count > 99 ? "99+" : String.valueOf(count));
                    countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            } catch (JSONException e) {
                // A reply that is not a JSON object fails before any badge is touched, so every
                // badge keeps what it last showed.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable error, String url, Bundle extras) {
        }
    };

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROW_IDS.length; i++) {
            if (v.getId() == ROW_IDS[i]) {
                // The row's list type fills the %s of the url format, and its title names the
                // page.
                MyMessageDetailWebActivity.launchMessageDetail(this, "https://mobile.example/app/messages?type=%s",
                        TYPES[i], TITLES[i]);
            }
        }
    }
}
