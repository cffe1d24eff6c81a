/*
 * Shows the user's referral share link as a QR code with the app logo, together with their
 * recommend code, and opens a share dialog for that link. The link and code come from the
 * launching intent's extras when it has any. Otherwise initdata asks the UserGradeGet endpoint,
 * and onResponse fills the same views from the reply. The share button uses whatever shareUrl
 * holds at the moment of the click.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.qrcode.QrCodeUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.share.ShareManager;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.UserGradeGetInfo;
import com.brirovan.yicaifuapp.bean.UserGradeGetResponse;

public class GetPointSmailActivity extends BaseActivity implements View.OnClickListener {
    private TextView contentView;
    private TextView recommendCodeView;
    private Button shareButton;
    private ImageView recommendCodeImageView;

    /**
     * Set either from the intent extras or from the grade reply, and null until one of those
     * arrives, so a share before the reply passes a null link.
     */
    private String shareUrl;
    private String recommendCode;

    @Override
    protected void initdata() {
        // initdata uses views found in initview, so initview must have run first. getExtras is
        // non-null whenever the launcher put any extra, even a null string, so the request branch
        // runs only for an intent with no extras at all.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            shareUrl = intent.getStringExtra("shareUrl");
            // The key is spelled recomendCode, so the launching activity must use the same
            // spelling.
            recommendCode = intent.getStringExtra("recomendCode");
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            try {
                // If building the QR code throws, the image stays empty but the code text below is
                // still set.
                recommendCodeImageView.setImageBitmap(QrCodeUtil.createQrCode(logo, shareUrl, 800));
            } catch (Exception e) {
                e.printStackTrace();
            }
            recommendCodeView.setText("2.请好友在注册时填您的专属推荐码：" + recommendCode);
        } else {
            // The reply comes back through onResponse with a UserGradeGetResponse as its tag.
            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this, "https://api.app-service.example/api/User/UserGradeGet", RequestJsonBuilder.buildUserMobile(this, UserPrefs.getLogin(this), UserPrefs.getMobile(this)), UserGradeGetResponse.class, "https://api.app-service.example/api/User/UserGradeGet", null, this));
            excuetTaskManager.startTasks();
        }
    }

    @Override
    protected void initview() {
        setContentView(R.layout.earn_score_layout);
        baseNewTitleBarView.setCenterTitle("赚取经验值");
        contentView = (TextView) findViewById(R.id.tv_content);
        recommendCodeView = (TextView) findViewById(R.id.recommend_code);
        shareButton = (Button) findViewById(R.id.send_tuijian_tofriend_btn);
        recommendCodeImageView = (ImageView) findViewById(R.id.recommend_code_img);
    }

    @Override
    public void onResponse(Object requestTag, String url, Bundle bundle) {
        // Only a successful grade reply with data updates the views; a failed reply or one with
        // null data leaves them as they are.
        if (requestTag != null && requestTag instanceof UserGradeGetResponse) {
            UserGradeGetResponse response = (UserGradeGetResponse) requestTag;
            if (response.isSuccess()) {
                UserGradeGetInfo info = response.getData();
                if (info != null) {
                    shareUrl = info.getShareUrl();
                    recommendCode = info.getRecommendCode();
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    try {
                        recommendCodeImageView.setImageBitmap(QrCodeUtil.createQrCode(logo, shareUrl, 800));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recommendCodeView.setText("2.请好友在注册时填您的专属推荐码：" + recommendCode);
                    // The description text is set only on this path, not when the data came from
                    // extras.
                    contentView.setText("请用如下两种方法推荐您的好友成为星云会员，通过个人邀请链接邀请其他会员注册认证成功且出单（包括包销和分销）+1000 经验值");
                }
            }
        }
    }

    @Override
    protected void setListeners() {
        shareButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.send_tuijian_tofriend_btn:
                // Shares the current shareUrl with a fixed title, text and image.
                ShareManager.showShareDialog(this, "星云，理财师一站式服务平台！", "我正在使用星云APP，更多更快更专业！赶快来试试吧", "https://img.app-service.example/Upload/App/app_share.jpg", shareUrl, R.drawable.notify_icon);
                break;
        }
    }
}
