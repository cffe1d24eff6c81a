/*
 * Shows the service rows of the user area and handles taps on them: authentication status,
 * customer-service phone, settings and about. The authentication label changes only when
 * eventBusHandler receives "updateBaseUserInfo". onClick chooses an action by view id, and each
 * branch logs its analytics event before acting. The actions are dialing the number shown in
 * kefuNumber, opening the settings or about screens, or opening the authentication screen once
 * network, login and existing-authorization checks pass.
 */
package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.BaseUserInfo;
import com.brirovan.yicaifuapp.bean.UserGradeGetInfo;
import com.brirovan.yicaifuapp.module.mine.AuthenticationActivity;
import com.brirovan.yicaifuapp.module.settings.AboutActivity;
import com.brirovan.yicaifuapp.module.settings.SetModifyPassword;

public class ServicesFragment extends BaseFragment {
    @BindView(R.id.authenticationIcon)
    ImageView authenticationIcon;
    @BindView(R.id.authent_text)
    TextView authent_text;
    @BindView(R.id.rightAuthent)
    ImageView rightAuthent;
    @BindView(R.id.userinfoAuthentication)
    RelativeLayout userinfoAuthentication;
    @BindView(R.id.userManagerIcon)
    ImageView userManagerIcon;
    @BindView(R.id.userManagerText)
    TextView userManagerText;
    @BindView(R.id.rightUserManager)
    ImageView rightUserManager;
    @BindView(R.id.myKeFuayout)
    RelativeLayout myKeFuayout;
    @BindView(R.id.setting_icon)
    ImageView settingIcon;
    @BindView(R.id.userinfoSettingLayout)
    RelativeLayout userinfoSettingLayout;
    @BindView(R.id.aboutIcon)
    ImageView aboutIcon;
    @BindView(R.id.userinfoAbout)
    RelativeLayout userinfoAbout;
    @BindView(R.id.access_material)
    LinearLayout accessMaterial;
    @BindView(R.id.authentText)
    TextView authentText;
    @BindView(R.id.kefuNumber)
    TextView kefuNumber;
    /**
     * Set in onAttach and used as the Context for intents, analytics, network checks and UserPrefs
     * lookups.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_services_layout;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
        if (keyValue != null) {
            if (keyValue.key.equals("updateBaseUserInfo")) {
                BaseUserInfo baseUserInfo = (BaseUserInfo) keyValue.value;
                // The value is cast to BaseUserInfo, and isAuth chooses between the authenticated
                // and not-authenticated labels.
                if (baseUserInfo.isAuth()) {
                    authentText.setText("已认证");
                } else {
                    authentText.setText("未认证");
                }
            } else if (keyValue.key.equals("updateUserGradeGetInfo")) {
                // The "updateUserGradeGetInfo" key is cast to UserGradeGetInfo, which throws
                // ClassCastException on any other value type.
                UserGradeGetInfo userGradeGetInfo = (UserGradeGetInfo) keyValue.value;

            }
        }
    }

    @OnClick({R.id.myKeFuayout, R.id.userinfoSettingLayout, R.id.userinfoAbout, R.id.userinfoAuthentication})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.myKeFuayout:
                AnalyticsHelper.onEvent(activity, "wokfdh");
                // The number dialed is whatever text kefuNumber shows at that moment. Dialing is
                // skipped when that text is empty or equals the placeholder "暂无数据".
                String phoneNumber = kefuNumber.getText().toString();
                if (phoneNumber != null && phoneNumber.length() > 0 && !"暂无数据".equals(phoneNumber)) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call. Any exception, for example when no app handles the
                        // intent, is caught and shown as a toast.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("未找到可用程序");
                    }
                }
                break;
            case R.id.userinfoSettingLayout:
                AnalyticsHelper.onEvent(activity, "woshezhi");
                Intent intent = new Intent();
                intent.setClass(activity, SetModifyPassword.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps the launched screen off the back stack once the
                // user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;
            case R.id.userinfoAbout:
                AnalyticsHelper.onEvent(activity, "woabout");
                Intent intentAbout = new Intent(activity, AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.userinfoAuthentication:
                AnalyticsHelper.onEvent(activity, "wolcsrz");
                // 检查网络连接
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.show("当前网络不可用");
                    break;
                }
                // 用户没有登录
                if (!UserPrefs.isLoggedIn(activity)) {
                    ToastUtils.show("您还未登录哦");
                    break;
                }
                if (UserPrefs.isAuthorized(activity)) {
                    ToastUtils.show("您已经是认证会员了");
                    break;
                }
                // 进入认证会员页面
                Intent intentAuthentication = new Intent(activity, AuthenticationActivity.class);
                intentAuthentication.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intentAuthentication);
                break;
            default:
                break;
        }
    }
}
