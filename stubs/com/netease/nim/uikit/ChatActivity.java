/*
 * Stand-in for NetEase NIM UI kit's one-to-one chat screen: the account chatted with and the
 * messages it sent, which are read once shown. There is no IM server to send to here.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;

public class ChatActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(account);
        title.setTextSize(18);
        list.addView(title);
        for (String message : NIMClient.read(account)) {
            TextView text = new TextView(this);
            text.setText(message);
            text.setPadding(0, padding / 2, 0, 0);
            list.addView(text);
        }
        ScrollView content = new ScrollView(this);
        content.addView(list);
        setContentView(content);
    }
}
