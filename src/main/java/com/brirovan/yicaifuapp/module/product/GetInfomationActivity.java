/*
 * Runs a screen that sends a product's material to an email address the user types. initdata reads
 * the product id from the launching intent. The title bar's Send item reads the info id and posts
 * the mail request, using this activity as the callback. onResponse closes the screen and records
 * a download log on success, or shows the server's error message on failure. A clear button
 * empties the email field.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.request.ProductRequests;
import com.brirovan.yicaifuapp.bean.SendEmailResponse;

import java.util.ArrayList;
import java.util.List;

public class GetInfomationActivity extends BaseActivity implements View.OnClickListener {
    private EditText emailEdit;
    private RelativeLayout deleteLayout;
    /**
     * Taken from the launching intent in initdata; it stays 0 when the intent has no "productId"
     * extra.
     */
    private int productId;

    @Override
    protected void setListeners() {
        // deleteLayout is assigned in initview, so listeners can only be set after initview has
        // run.
        deleteLayout.setOnClickListener(this);
    }

    @Override
    protected void initdata() {
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getIntExtra("productId", 0);
        }
    }

    @Override
    protected void initview() {
        setContentView(R.layout.get_infomation_layout);
        excuetTaskManager.setMode(0);
        baseNewTitleBarView.setCenterTitle("获取资料");
        TextView btn_left = new TextView(this);
        btn_left.setText("取消");
        btn_left.setTextColor(getResources().getColor(R.color.yicaifu_theme));
        // The default left title bar content is swapped for a "取消" label, which closes the screen.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The existing left-side content of the title bar is removed so that only the cancel label
        // remains.
        baseNewTitleBarView.getLay_left().removeAllViews();
        baseNewTitleBarView.getLay_left().addView(btn_left);

        TitleVIew.TitleItem item = new TitleVIew.TitleItem();
        item.text = "发送";
        item.textColor = getResources().getColor(R.color.yicaifu_theme);
        item.clickListener = new TitleVIew.OnItemClickListener() {

            @Override
            public void onClick(View v, TitleVIew.TitleItem data) {
                Intent intent = getIntent();
                if (intent != null) {
                    // The info id is read when Send is pressed rather than in initdata, and it
                    // defaults to 0 if absent.
                    int infoId = intent.getIntExtra("infoId", 0);
                    // The email text is sent as typed. Passing this activity as the listener
                    // routes the result back to onResponse.
                    ProductRequests.sendProductMail(excuetTaskManager, context, productId, emailEdit.getText().toString(), infoId, GetInfomationActivity.this);
                }
            }
        };

        List<TitleVIew.TitleItem> items = new ArrayList<TitleVIew.TitleItem>();
        items.add(item);
        baseNewTitleBarView.setItems(items);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        deleteLayout = (RelativeLayout) findViewById(R.id.delete_btn);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The VdsAgent call lets the analytics SDK record the click before the app handles it.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.delete_btn) {
            emailEdit.setText(null);
        }
    }

    @Override
    public void onResponse(Object result, String tag, Bundle args) {
        // The instanceof test already rejects null, and it also ignores results of any other type.
        if (result != null && result instanceof SendEmailResponse) {
            SendEmailResponse response = (SendEmailResponse) result;
            if (response.isSuccess()) {
                finish();
                ToastUtils.show("发送成功");
                // After a successful send, a download log entry for this product and the logged-in
                // user is saved with the fixed value 2.
                ProductRequests.saveDownloadLog(excuetTaskManager,context, UserPrefs.getLogin(context), productId, 2);
            } else {
                // A failed send keeps the screen open so the user can correct the address and
                // retry.
                ToastUtils.show(response.getErrMsg());
            }
        }
    }
}
