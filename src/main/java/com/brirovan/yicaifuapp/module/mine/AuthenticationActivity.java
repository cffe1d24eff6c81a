/*
 * Financial-planner certification screen with a single upload button. A tap checks the stored user
 * prefs. If the user is already authorized, it shows a toast and stays put; otherwise it opens the
 * certification survey page in WebViewActivity with auth parameters attached.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.view.View;
import android.widget.Button;

import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;

/***
 *
 * 认证理财师界面
 *
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    public static String ACTION_AUTHENTICATION = "com.brirovan.yicaifuapp.action.authentication";

    private Button uploadButton;

    private boolean verified = false;

    @Override
    protected void initview() {
        setContentView(R.layout.authentication_layout);
        baseNewTitleBarView.setCenterTitle("理财师认证");
        // setListeners dereferences uploadButton, so it has to be assigned here before that runs.
        uploadButton = (Button) findViewById(R.id.upload_btn);
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void setListeners() {
        //提交按钮监听
        uploadButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the button is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.upload_btn:
                    // An already authorized user gets only a toast and the method returns; only an
                    // unauthorized user reaches the web survey.
                    if (UserPrefs.isAuthorized(context)) {
                        ToastUtils.showToast("您已经是认证会员了");
                        return;
                    } else {
                        String url = "https://h5.moneyapp.example/account/survey";
                        // Uses the launcher variant that adds auth parameters to the survey page
                        // request.
                        WebViewActivity.startWebViewActivityWithAuthParams(url, "注册认证", context);
                    }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
