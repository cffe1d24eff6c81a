/*
 * Help-and-feedback screen built on WebViewActivity. It titles the bar, adds a feedback item that
 * opens the feedback page with auth parameters, and loads the help list into the inherited web
 * view. The cache is skipped, so each visit fetches the list fresh.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.view.View;
import android.webkit.WebSettings;

import com.common.view.TitleVIew;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈
 */

public class FeedbackActivity extends WebViewActivity {

    @Override
    protected void initdata() {
        baseNewTitleBarView.setCenterTitle("帮助与反馈");

        List<TitleVIew.TitleItem> items = new ArrayList<>();
        TitleVIew.TitleItem item = new TitleVIew.TitleItem();
        item.text = "反馈";
        item.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View view, TitleVIew.TitleItem item) {
                startWebViewActivityWithAuthParams("https://h5.appserver.example/Activity/Feedback", "意见反馈", FeedbackActivity.this);
            }
        };
        items.add(item);
        baseNewTitleBarView.setItems(items);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("https://h5.appserver.example/Activity/HfbList");
    }

    /**
     * Left empty, because the title item carries its own click listener.
     */
    @Override
    protected void setListeners() {

    }

}
