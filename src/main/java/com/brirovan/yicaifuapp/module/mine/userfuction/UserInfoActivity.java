/*
 * Shows the personal-center screen, switching between a not-logged-in prompt and a scrollable
 * content area based on the saved login state. A broadcast receiver is registered in initview and
 * unregistered in onDestroy, and it flips that switch when a login-success or logout action
 * arrives while the screen is alive. On each resume of a logged-in user, tryAgain queues four HTTP
 * requests on the shared task manager. onResponse turns the profile, grade and commission replies
 * into named EventBus posts and also saves profile fields to preferences. Two back presses within
 * two seconds finish the activity.
 */
package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.OnClick;

import com.common.task.HttpRequest;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.util.GuidePopup;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.BaseInfo;
import com.brirovan.yicaifuapp.bean.BaseInfoResponse;
import com.brirovan.yicaifuapp.bean.CommissionInfo;
import com.brirovan.yicaifuapp.bean.CommissionInfoResponse;
import com.brirovan.yicaifuapp.bean.TodayIsSignResponse;
import com.brirovan.yicaifuapp.bean.UserGradeGetInfo;
import com.brirovan.yicaifuapp.bean.UserGradeGetResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人类
 *
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Prompt shown when no user is logged in; every branch that changes visibility keeps it and
     * scrollView in opposite states.
     */
    private LinearLayout noLoginLayout;

    private ScrollView scrollView;

    /**
     * Held so onDestroy unregisters exactly the instance registered in initview.
     */
    private LoginStateReceiver loginStateReceiver;

    /**
     * Looks up the views before registering the receiver, because the receiver's callbacks
     * dereference noLoginLayout and scrollView.
     */
    @Override
    protected void initview() {
        setContentView(R.layout.userinfo_layout);
        baseNewTitleBarView.setCenterTitle("个人中心");
        noLoginLayout = (LinearLayout) findViewById(R.id.userInfo_no_login);
        scrollView = (ScrollView) findViewById(R.id.userInfo_scrollView);
        loginStateReceiver = new LoginStateReceiver();
        // The receiver compares the incoming action against these same two literals, so any change
        // must be made in both places.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brirovan.yicaifu.app.LOGIN_SUCESS_ACTION");
        filter.addAction("com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION");
        registerReceiver(loginStateReceiver, filter);
    }

    /**
     * Sets only the initial visibility from saved preferences; later changes come from
     * LoginStateReceiver. The task manager limit is set here, before tryAgain queues any request.
     */
    @Override
    protected void initdata() {
        excuetTaskManager.setMaxTaskCount(3);
        boolean isLoggedIn = UserPrefs.isLoggedIn(UserInfoActivity.this);
        if (!isLoggedIn) {
            noLoginLayout.setVisibility(View.VISIBLE);
            // Only the logged-out branch forces the title bar visible; for logged-in users
            // tryAgain later shows or hides it by connectivity.
            baseNewTitleBarView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Bound to the login button by the generated view binding; the screen itself switches state
     * only when the success broadcast arrives.
     */
    @OnClick(R.id.userInfo_login)
    public void onClick() {
        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Inner, non-static class so onReceive can reach the activity's views and title bar.
     */
    class LoginStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("com.brirovan.yicaifu.app.LOGIN_SUCESS_ACTION")) {
                    noLoginLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    if (scrollView != null) {
                        // Posting defers the scroll until the newly visible view has been laid
                        // out; a direct fullScroll could run before its content has a size.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                } else if (intent.getAction().equals("com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION")) {
                    // 退出登录
                    noLoginLayout.setVisibility(View.VISIBLE);
                    // Same view states as the logged-out branch of initdata.
                    baseNewTitleBarView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Callback for every request queued in tryAgain; each response type is tested separately with
     * instanceof, so an object matches at most one branch. A reply with isSuccess false shows its
     * server error message as a toast and posts nothing.
     */
    @Override
    public void onResponse(Object object, String url, Bundle extData) {
        if (object != null && object instanceof BaseInfoResponse) {
            BaseInfoResponse response = (BaseInfoResponse) object;
            if (response.isSuccess()) {
                BaseInfo baseInfo = response.getData();
                if (baseInfo != null) {
                    // Subscribers tell updates apart by these string keys, so the literals must
                    // match what the listeners check.
                    EventBus.getDefault().post(new KeyValue<>("updateBaseUserInfo", baseInfo.getUserInfo()));
                    // Caches id, phone, name, auth flag and email; commit writes synchronously
                    // before the method continues.
                    SharedPreferences.Editor editor = SharedPrefsUtil.getWealthPrefs(context).edit();
                    editor.putInt("login", baseInfo.getUserInfo().getId());
                    editor.putString("mobile", baseInfo.getUserInfo().getTel());
                    editor.putString("name", baseInfo.getUserInfo().getRealName());
                    editor.putBoolean("isAuth", baseInfo.getUserInfo().isAuth());
                    editor.putString("email",baseInfo.getUserInfo().getEmail());
                    editor.commit();
                }
            } else {

                ToastUtils.show(response.getErrMsg());
            }
        }

        if (object != null && object instanceof UserGradeGetResponse) {
            UserGradeGetResponse response = (UserGradeGetResponse) object;
            if (response.isSuccess()) {
                UserGradeGetInfo userGradeGetInfo = response.getData();
                if (userGradeGetInfo != null) {
                    EventBus.getDefault().post(new KeyValue<>("updateUserGradeGetInfo", userGradeGetInfo));
                }
            } else {
                ToastUtils.show(response.getErrMsg());
            }
        }

        // Brokerage preview; its data is posted as-is, without the null check used by the two
        // branches above.
        if (object != null && object instanceof CommissionInfoResponse) {
            CommissionInfoResponse response = (CommissionInfoResponse) object;
            if (response.isSuccess()) {
                CommissionInfo commissionInfo = response.getData();
                EventBus.getDefault().post(new KeyValue<>("updateCommissionInfo", commissionInfo));
            } else {
                ToastUtils.show(response.getErrMsg());
            }
        }

    }

    /**
     * Runs on every return to the screen, so a logged-in user gets fresh data each time;
     * logged-out users trigger no requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserPrefs.isLoggedIn(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The guide popup for guide 2 appears only when consumeFirstGuide returns
                    // true; the 100 ms delay moves it out of the resume call itself.
                    if (SharedPrefsUtil.consumeFirstGuide(UserInfoActivity.this, 2)) {
                        new GuidePopup(UserInfoActivity.this, 2).show();
                    }
                }
            }, 100);
            // tryAgain never reads its argument, so -1 has no effect.
            tryAgain(-1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginStateReceiver != null) {
            unregisterReceiver(loginStateReceiver);
        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint, because the current time minus 0 exceeds 2000.
     */
    public long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed by returning true, so the base class never handles back
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a hint shown at t=10000 and a press at t=11500 gives 1500, which is not
            // over 2000, so the activity finishes; a press at t=12500 gives 2500, which shows the
            // hint again and resets the timestamp.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Queues the profile, grade, sign-in and brokerage requests with this activity as the
     * callback, then starts the manager. The login id and mobile come from saved preferences.
     */
    @Override
    public void tryAgain(int retryTag) {
            int mLogin = UserPrefs.getLogin(UserInfoActivity.this);
            String mMobile = UserPrefs.getMobile(context);
        HttpRequest baseInfoReq = RequestFactory.requestWithoutHeaders(
                this, "https://api.appservice.example/api/User/GetUserBaseInfoDetail",
                RequestJsonBuilder.buildApiVersionUser(this, mLogin),
                BaseInfoResponse.class, "https://api.appservice.example/api/User/GetUserBaseInfoDetail",
                null, this);
        excuetTaskManager.addTask(baseInfoReq);

        HttpRequest userGradeGetRequest = RequestFactory
                .requestWithoutHeaders(UserInfoActivity.this,
                        "https://api.appservice.example/api/User/UserGradeGet",
                        RequestJsonBuilder.buildUserMobile(UserInfoActivity.this, mLogin, mMobile),
                        UserGradeGetResponse.class, "https://api.appservice.example/api/User/UserGradeGet", null, this);
        excuetTaskManager.addTask(userGradeGetRequest);

            //获取用户今日是否签到信息
            HttpRequest request = RequestFactory.requestWithoutHeaders(
                    UserInfoActivity.this, "https://api.appservice.example/api/User/TodayIsSign",
                    RequestJsonBuilder.buildUserMobileAlt(UserInfoActivity.this, mLogin, mMobile),
                    TodayIsSignResponse.class, "https://api.appservice.example/api/User/TodayIsSign", null, this);
            excuetTaskManager.addTask(request);

            HttpRequest commissionInfoRequest = RequestFactory.requestWithoutHeaders(
                    this, "https://api.appservice.example/api/Trade/BrokeragePreviewGet",
                    RequestJsonBuilder.buildVersionUserId(this, UserPrefs.getLogin(this)),
                    CommissionInfoResponse.class, null, null, this);

            excuetTaskManager.addTask(commissionInfoRequest);

        excuetTaskManager.start();
        // The title bar is visible only while offline and hidden once a network is available.
        if (!NetworkUtils.isNetworkAvailable(UserInfoActivity.this)) {
            baseNewTitleBarView.setVisibility(View.VISIBLE);
        } else {
            baseNewTitleBarView.setVisibility(View.GONE);
        }
    }
}
