/*
 * Settings screen: it shows the image cache size and clears it, opens the password-change flow for
 * the login password or the withdraw code, and switches between signing out and signing in. Both
 * password rows need a network connection and a logged-in user. They launch ChangePassword with
 * intent extras that set the request URL, the password rules and whether to show login afterwards.
 * The exit button's label and action follow the stored login state, refreshed in onResume.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.util.FileUtil;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.nim.login.NimLoginHelper;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 */

public class SetModifyPassword extends BaseActivity implements View.OnClickListener {
    /**
     * clearCacheLayout gets no listener in setListeners; clicks on clear_cache reach clearCache
     * through SetModifyPassword_ViewBinding.
     */
    private RelativeLayout modifyLoginPasswordLayout, modifyCommissionPasswordLayout, clearCacheLayout;

    @BindView(R.id.cache_data_textView)
    TextView cacheData;
    private Button exitLoginButton;


    @Override
    protected void initdata() {
        try {
            // Measures Glide's photo cache directory. A size of 0 shows an empty label instead of
            // a zero, and any failure leaves the label unchanged.
            long chaceSize = FileUtil.getFolderSize(Glide.getPhotoCacheDir(context));
            if (chaceSize == 0) {
                cacheData.setText("");
            } else {
                cacheData.setText(FileUtil.formatSize(chaceSize) + "M");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initview() {
        this.setContentView(R.layout.modify_password_layout);

        modifyLoginPasswordLayout = (RelativeLayout) this
                .findViewById(R.id.modify_login_password);
        modifyCommissionPasswordLayout = (RelativeLayout) this
                .findViewById(R.id.modify_commission_password);
        clearCacheLayout = (RelativeLayout) this.findViewById(R.id.clear_cache);
        exitLoginButton = (Button) this.findViewById(R.id.exit_login_btn);

    }

    @Override
    protected void setListeners() {
        baseNewTitleBarView.setCenterTitle("设置");

        modifyLoginPasswordLayout.setOnClickListener(this);
        modifyCommissionPasswordLayout.setOnClickListener(this);
        exitLoginButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the label is correct after returning from login or logout
        // elsewhere.
        if (UserPrefs.isLoggedIn(this)) {
            exitLoginButton.setText("退出登录");
        } else {
            exitLoginButton.setText("登录");

        }
    }

    @OnClick(R.id.clear_cache)
    public void clearCache(View view) {
        // Glide's clearDiskCache must not run on the main thread, so it runs on the io scheduler
        // and the result is handled on the main thread. The mapper returns null, which RxJava 1
        // passes to the empty onNext. onCompleted then empties the size label.
        Observable.just("start").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                Glide.get(context).clearDiskCache();
                return null;

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                cacheData.setText("");
                ToastUtils.show("缓存清除成功");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.show("缓存清除失败");
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            // Login password: the extras select the type 1 rules (6 to 18 characters) and ask for
            // the login screen after success, since that change signs the user out.
            case R.id.modify_login_password: // 修改登录密码
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                if (UserPrefs.isLoggedIn(context)) {
                    intent = new Intent();
                    intent.setClass(this, ChangePassword.class);
                    intent.putExtra("URL", "https://api.appserver.example/api/User/ModifyPassword");
                    intent.putExtra("smsType", 2);
                    intent.putExtra("isShowLoginActivity", true);
                    intent.putExtra("modifyType", 1);
                    // The fragment reads useId with getIntExtra and falls back to 0.
                    intent.putExtra("useId", UserPrefs.getLogin(this));
                    startActivity(intent);
                } else {
                    ToastUtils.show("您还未登录哦");
                }
                break;

            // Withdraw code: the type 2 rules (exactly six digits), with no isShowLoginActivity
            // extra, so the fragment reads it as false.
            case R.id.modify_commission_password: // 修改提现密码
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                if (UserPrefs.isLoggedIn(context)) {
                    intent = new Intent();
                    intent.setClass(this, ChangePassword.class);
                    intent.putExtra("URL", "https://api.appserver.example/api/User/ModifyWithdrawCode");
                    intent.putExtra("smsType", 6);
                    intent.putExtra("modifyType", 2);
                    intent.putExtra("useId", UserPrefs.getLogin(this));
                    startActivity(intent);
                } else {
                    ToastUtils.show("您还未登录哦");
                }
                break;

            case R.id.exit_login_btn:
                // When logged in, the button signs out after a confirm dialog; otherwise it opens
                // the login screen.
                if (UserPrefs.isLoggedIn(this)) {
                    DateDialogUtils
                            .showDualButtonDialog(context, "您确定要退出登录吗？", "取消", "确定", null,
                                    null, new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View view) {
                                            VdsAgent.onClick(this, view);
                                            // Sign-out runs in this order: other screens are told
                                            // through the exit-login broadcast, this screen
                                            // closes, the stored login is cleared, then the NIM
                                            // login info is cleared and the NIM service is logged
                                            // out.
                                            SetModifyPassword.this
                                                    .sendBroadcast(new Intent(
                                                            "com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION"));
                                            SetModifyPassword.this.finish();
                                            UserPrefs.clearLogin(SetModifyPassword.this);
                                            NimLoginHelper.clearLoginInfo();
                                            /**
                                             * 退出网易云信
                                             */
                                            NIMClient.getService(AuthService.class).logout();
                                            Log.e("NimLogin", "login out...");
                                        }
                                    }, true);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

}
