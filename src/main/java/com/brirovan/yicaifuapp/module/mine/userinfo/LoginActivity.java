/*
 * Hosts the login and registration panels on one screen. Each panel is a fragment placed in its
 * own layout, and the two layouts slide and fade past each other when a fragment reports a state
 * change through onResult. The incoming "code" extra picks the first panel: 3 opens register and
 * anything else opens login. On the first resume the other panel is filled after 100 ms, so both
 * fragments exist. Result code 100 means login succeeded: the screen broadcasts it, may open
 * follow-up screens, sets RESULT_OK and closes.
 */
package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.other.ShowSignDialogService;
import com.brirovan.yicaifuapp.module.pointsmall.ui.GetPointSmailActivity;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;
import com.zxinsight.mlink.annotation.MLinkRouter;

@MLinkRouter(keys = { "app_login", "app_register" })
public class LoginActivity extends BaseActivity implements ResultCallback {
    // Read from the "FromAPI" extra at the end of initdata; while true, onKeyDown swallows the
    // back and home keys.
    public boolean            fromApi;

    public static class LoginActivityInitInfo {
    }

    private RelativeLayout registLayout;
    private RelativeLayout     loginLayout;
    private DisplayMetrics     metrics       = new DisplayMetrics();
    // These values match the codes the fragments pass to onResult (LoginFragment sends 2 for
    // register), so they serve both as panel states and as result codes.
    private final int          stateLogin    = 1;
    private final int          stateRegister = 2;
    private RelativeLayout     mainLayout;
    private ImageView          blurredBg;
    private ImageView          normalBg;
    private boolean            firstResume   = true;
    // Stays -1 until the first onResult call, unless the screen opens on the register panel;
    // results are forwarded to the register fragment only while register is current.
    private int                currentState  = -1;
    // Static, so every instance shares it and it keeps the last value read from "code"; 3 opens on
    // register, and 1 sends the user to the points screen after login.
    public static int loginMode = 0;
    private FragmentManager fragmentManager;
    private LoginFragment    loginFragment;
    private RegisterFragment registerFragment;

    // Starts the screen with no extras, so loginMode reads 0 and fromApi false, giving the login
    // panel with a working back key.
    public static void launch(Context context, LoginActivityInitInfo initInfo) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    // Uses fragmentManager and the background views set in initview, so initview must run first.
    // With code 3 the register panel animates in at once, and currentState is set so activity
    // results reach the register fragment.
    @SuppressWarnings("deprecation")
    @Override
    protected void initdata() {
        loginMode = getIntent().getIntExtra("code", 0);
        if (loginMode == 3) {
            currentState = stateRegister;
            showRegisterFragment();
            animateToRegister();
        } else {
            showLoginFragment();
        }
        fromApi = getIntent().getBooleanExtra("FromAPI", false);
    }
    //显示登录页面
    private void showLoginFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        loginFragment = new LoginFragment();
        transaction.replace(R.id.login_layout, loginFragment);
        transaction.commit();
    }
    //显示注册页面
    private void showRegisterFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        registerFragment = new RegisterFragment();
        transaction.replace(R.id.regist_layout, registerFragment);
        transaction.commit();
    }

    // Returning true consumes the key, so with fromApi set the user cannot leave this screen with
    // back.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && fromApi){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initview() {
        setContentView(R.layout.login);
        this.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);

        mainLayout = (RelativeLayout) findViewById(R.id.login_main_id);
        blurredBg = (ImageView) findViewById(R.id.login_img_mBlurred_bj);
        blurredBg.setScaleType(ScaleType.FIT_XY);
        blurredBg.setImageResource(R.drawable.login_bg);
        blurredBg.setVisibility(View.GONE);
        normalBg = (ImageView) findViewById(R.id.login_img_normal_bj);
        normalBg.setScaleType(ScaleType.CENTER_CROP);
        normalBg.setImageResource(R.drawable.login_bg);

        fragmentManager = getFragmentManager();
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        registLayout = (RelativeLayout) findViewById(R.id.regist_layout);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag limits this to the first resume. The delayed runnable fills whichever panel
        // initdata left empty: login when opened on register, register otherwise. An exception
        // from the transaction is printed, not thrown.
        if (firstResume) {
            firstResume = false;
            registLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (loginMode == 3)
                            showLoginFragment();
                        else
                            showRegisterFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    // Slides the login panel up by its own height while fading it out, and brings the register
    // panel from one height below to 0 while fading it in, all over 300 ms. With 900-pixel panels,
    // login ends at translationY -900 and register moves from 900 to 0.
    private void animateToRegister() {
        normalBg.setVisibility(View.GONE);
        blurredBg.setVisibility(View.VISIBLE);
        ObjectAnimator trans = ObjectAnimator.ofFloat(loginLayout, "TranslationY", -loginLayout.getHeight());
        ObjectAnimator alph = ObjectAnimator.ofFloat(loginLayout, "alpha", 1.0f, 0.0f);

        registLayout.setVisibility(View.VISIBLE);
        ObjectAnimator trans1 = ObjectAnimator.ofFloat(registLayout, "TranslationY", registLayout.getHeight(), 0);
        ObjectAnimator alph1 = ObjectAnimator.ofFloat(registLayout, "alpha", 0.0f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(trans, trans1, alph, alph1);
        set.setDuration(300);
        set.start();

    }

    // The register layout stays VISIBLE here and is hidden only by its alpha of 0 and its offset
    // of one height.
    private void animateToLogin() {
        normalBg.setVisibility(View.VISIBLE);
        blurredBg.setVisibility(View.GONE);
        ObjectAnimator trans = ObjectAnimator.ofFloat(loginLayout, "TranslationY", -loginLayout.getHeight(), 0);
        ObjectAnimator alph = ObjectAnimator.ofFloat(loginLayout, "alpha", 0.0f, 1.0f);

        registLayout.setVisibility(View.VISIBLE);
        ObjectAnimator trans1 = ObjectAnimator.ofFloat(registLayout, "TranslationY", 0, registLayout.getHeight());
        ObjectAnimator alph1 = ObjectAnimator.ofFloat(registLayout, "alpha", 1.0f, 0.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(trans, trans1, alph, alph1);
        set.setDuration(300);
        set.start();
    }

    // Results reach the register fragment only while it is the current panel; while login shows
    // they stop here.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (stateRegister == currentState && registerFragment != null) {
            registerFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    // Stores every code as currentState, 100 included; 1 and 2 run the matching animation, and
    // other codes change only the state.
    @Override
    public void onResult(int code, Bundle result) {
        currentState = code;

        if (stateLogin == code) {
            animateToLogin();
        } else if (stateRegister == code) {
            animateToRegister();
        } else if (100 == code) {
            //登录成功,发送登录成功广播
            sendBroadcast(new Intent("com.brirovan.yicaifu.app.LOGIN_SUCESS_ACTION"));
            ShowSignDialogService.start(context);
            if (loginMode == 1){
                startActivity(new Intent(LoginActivity.this, GetPointSmailActivity.class));
            }
            // The result is set before finish so the caller receives RESULT_OK; the points screen
            // and verification page are started first and open on top as this screen closes.
            setResult(Activity.RESULT_OK);
            if (!UserPrefs.isAuthorized(this)) {
                //如果没有实名认证,进入实名认证界面
                WebViewActivity.startWebViewActivityWithAuthParams("https://m.backend.example/account/survey", "注册认证",
                        context);
            }
            finish();
        }
    }

}
