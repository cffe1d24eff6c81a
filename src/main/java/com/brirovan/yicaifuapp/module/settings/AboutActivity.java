/*
 * Builds the About screen: initview inflates the layout and looks up each row, setListeners sends
 * their clicks to onClick, and initdata fills in the version and the environment label. onClick
 * switches on the tapped view id. The feedback, update-check, about-us and agreement rows first
 * need a network connection and stop with a toast when there is none. Sharing and dialing run
 * without that check. Each row opens another screen, a web page, the share panel or the dialer.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareContentConfig;
import cn.sharesdk.system.text.ShortMessage;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.common.util.AppUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.share.ShareManager;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.compare.UpdateChecker;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;

/**
 * 关于设置
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable rows looked up in initview. setListeners dereferences them, so initview has to run
     * first or they are still null.
     */
    private RelativeLayout checkVersionLayout, recommendToFriendLayout, helpAndFeedbackLayout, aboutUsLayout, licenseAgreementLayout;

    /**
     * Bound by AboutActivity_ViewBinding to the same id that initview also resolves into
     * checkVersionLayout.
     */
    @BindView(R.id.new_version_layout)
    RelativeLayout newVersionLayout;

    private TextView servicePhoneNumber, aboutVersion, environmentText;


    @Override
    protected void initdata() {
        // Prefixes the version name with V, so a version name of 2.3.1 is shown as V2.3.1.
        aboutVersion.setText("V" + AppUtil.getVersionName(this));
        // The label depends on whether the API base address contains the substring test. A match
        // shows the test-environment label; otherwise the production label is set but the view is
        // hidden.
        if ("https://api.appserver.example/api/".contains("test")) {
            environmentText.setText("测试环境");
            environmentText.setVisibility(View.VISIBLE);
        } else {
            environmentText.setText("正式环境");
            environmentText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initview() {
        // The layout must be set before the findViewById lookups below, which return null
        // otherwise.
        this.setContentView(R.layout.about);

        checkVersionLayout = (RelativeLayout) this
                .findViewById(R.id.new_version_layout);
        recommendToFriendLayout = (RelativeLayout) this
                .findViewById(R.id.recommend_to_friend_layout);
        helpAndFeedbackLayout = (RelativeLayout) this
                .findViewById(R.id.help_and_feedback_layout);
        servicePhoneNumber = (TextView) this.findViewById(R.id.service_phone_number);
        aboutUsLayout = (RelativeLayout) this.findViewById(R.id.about_us_layout);
        licenseAgreementLayout = (RelativeLayout) this
                .findViewById(R.id.license_agreement_layout);
        aboutVersion = (TextView) this.findViewById(R.id.about_version);
        environmentText = (TextView) this.findViewById(R.id.huanj_text);
        excuetTaskManager.setState(3);
    }

    @Override
    protected void setListeners() {
        baseNewTitleBarView.setCenterTitle("关于");

        checkVersionLayout.setOnClickListener(this);
        recommendToFriendLayout.setOnClickListener(this);
        helpAndFeedbackLayout.setOnClickListener(this);
        servicePhoneNumber.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        licenseAgreementLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before the id switch, for every view
        // including ids that no case handles.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.recommend_to_friend_layout:
                // Builds the share panel content. The SMS platform and the custom email option are
                // removed from the choices the user sees.
                ShareContentConfig config = new ShareContentConfig();
                //分享Title
                config.setTitle("汇星——理财师平台开创者和领导者")
                        //分享内容文本
                        .setShareStr("【有人@你】您的好友为您推荐汇星，12万专业理财师正在使用")
                        //分享图片url http 或 https 开头
                        .setImgUrl("https://h5.appserver.example/content/images/logo.png")
                        //分享跳转地址url http 或 https 开头
                        .setClickUrl("http://appserver.example/share.html")
                        //分享图xiao标
                        .setNotifyIconId(R.drawable.notify_icon)
                        //若需要隐藏某个平台可添加此句
                        .addPlatFormToHide(ShortMessage.NAME)
                        .setIfShowCustomEmailShare(false);
                ShareManager.showConfiguredShare(this, config);
                break;

            case R.id.help_and_feedback_layout:
                // Returns before the intent is built, so the feedback screen never opens while
                // offline.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                break;

            case R.id.service_phone_number:
                // The dialed number is whatever this view displays, so changing the layout text
                // changes the number. An empty text does nothing.
                String telephone = servicePhoneNumber.getText().toString();
                if (telephone != null && telephone.length() > 0) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is needed. If no app can handle it, the
                        // exception is caught and printed.
                        Intent intent1 = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + telephone));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case R.id.new_version_layout:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                // The update check runs only after the connectivity test above has passed.
                UpdateChecker checker = new UpdateChecker(context, true, true);
                checker.check();
                break;

            case R.id.about_us_layout:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                BaseJsBridgeWebViewActivity.launch(this, "关于我们",
                        "https://h5.appserver.example/app/about-us");
                break;

            case R.id.license_agreement_layout:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                // Unlike about-us, the agreement opens in the app's own WebViewActivity, with an
                // extra argument of 2.
                WebViewActivity.startWebViewActivity(this, "用户协议",
                        "https://h5.appserver.example/Activity/Agreement", 2);
                break;

        }
    }
}
