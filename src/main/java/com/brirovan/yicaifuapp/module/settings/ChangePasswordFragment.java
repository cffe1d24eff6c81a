/*
 * Second step of the password flow: it collects the new password twice, checks it against the
 * rules for the kind of password being changed, and submits a reset request through loadingHelper.
 * The kind, target URL, user id and whether to show login afterwards come from the host activity's
 * intent. Mobile and verification code come from the fragment arguments set by the host.
 * onResponse handles the reply: a successful login-password change signs the user out and closes
 * the flow, while a successful withdraw-code change only closes it.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.ResetPasswordResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;

/**
 * 修改密码
 */

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {
    private Button commitButton;
    private View rootView;
    private LayoutInflater layoutInflater;
    private EditText newPasswordEdit, newPasswordAgainEdit;
    /**
     * 1 selects the login-password rules and 2 the six-digit withdraw-code rules. It is -1 when
     * the intent carries no value.
     */
    private int modifyType;
    /**
     * Reread from the intent on each submit. onResponse uses it to decide whether to open the
     * login screen.
     */
    private boolean showLoginActivity = false;

    public ChangePasswordFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached, so a recreated view reuses the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.change_password, null);
        }
        layoutInflater = inflater;
        return rootView;
    }


    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateView inflates the layout itself.
        return 0;
    }

    @Override
    public void initContentView(View contentView) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already set when the views are looked up.
        initViews();
        ((BaseActivity) getActivity()).baseNewTitleBarView.setCenterTitle("填写新密码");
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        newPasswordEdit = (EditText) rootView.findViewById(R.id.new_password);
        newPasswordAgainEdit = (EditText) rootView
                .findViewById(R.id.new_password_again);
        modifyType = getActivity().getIntent().getIntExtra("modifyType", -1);
        // Login passwords are capped at 18 characters. Withdraw codes are capped at 6 masked
        // digits. With no modifyType neither rule is applied.
        if (modifyType == 1) {
            newPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            newPasswordAgainEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if (modifyType == 2) {
            newPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            newPasswordAgainEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            newPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordAgainEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The masking is set after the input type because setInputType replaces the
            // transformation method, which would otherwise leave the digits visible.
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        loadingHelper.setState(0);
        commitButton = (Button) rootView.findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(this);
    }

    /**
     * 忘记密码后确定修该密码
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String newPassword = newPasswordEdit.getText().toString();
        String newPasswordAgain = newPasswordAgainEdit.getText().toString();
        Intent intent = getActivity().getIntent();
        String url = intent.getStringExtra("URL");
        int useId = intent.getIntExtra("useId", 0);
        showLoginActivity = intent.getBooleanExtra("isShowLoginActivity", false);
        String mobile = null;
        String code = null;
        // Arguments exist only when the host passed on the previous step's bundle; otherwise
        // mobile and code go into the request as null.
        if (getArguments() != null) {
            mobile = getArguments().getString(
                    "mobile");
            code = getArguments().getString("code");
        }
        // Matching entries are checked first. Type 1 then needs at least 6 characters (6 to 18
        // with the filter), and type 2 needs exactly 6, so a 5-digit code gets the too-short
        // toast. For any other type a matching entry sends nothing.
        if (newPassword.equals(newPasswordAgain)) {
            if (modifyType == 1) {
                if (newPasswordEdit.getText().toString().length() < 6) {
                    ToastUtils.show("您设置的密码太短，请重新设置");
                } else {
                    String param = RequestJsonBuilder.buildPasswordReset(getActivity(), useId, mobile,
                            code, newPassword);
                    // The URL also serves as the request tag, which comes back as requestUrl in
                    // onResponse and selects the success handling there.
                    loadingHelper.addTask(RequestFactory.requestWithoutHeaders(getActivity(), url, param,
                            ResetPasswordResponse.class, url, null, this));
                    loadingHelper.execute();
                }
            } else if (modifyType == 2) {
                if (newPasswordEdit.getText().toString().length() != 6) {
                    ToastUtils.show("您设置的密码太短，请重新设置");
                } else {
                    String param = RequestJsonBuilder.buildPasswordReset(getActivity(), useId, mobile,
                            code, newPassword);
                    loadingHelper.addTask(RequestFactory.requestWithoutHeaders(getActivity(), url, param,
                            ResetPasswordResponse.class, url, null, this));
                    loadingHelper.execute();
                }
            }
        } else {
            ToastUtils.show("两次输入密码不一致");
        }
    }

    @Override
    public void onResponse(Object result, String requestUrl, Bundle savedInstanceState) {
        // Ignores a null result or one of another type.
        if (result == null || !(result instanceof ResetPasswordResponse)) {
            return;
        }
        ResetPasswordResponse response = (ResetPasswordResponse) result;
        if (response != null) {
            if (response.isSuccess()) {

                // After a login-password change or reset the session ends: the login screen opens
                // if requested, the exit-login action is broadcast, the host closes and the stored
                // login is cleared.
                if (requestUrl.equals("https://api.appserver.example/api/User/ModifyPassword")
                        || requestUrl.equals("https://api.backend.example/api/User/ResetPassword")) {
                    if (showLoginActivity) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    getActivity().sendBroadcast(new Intent("com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION"));
                    getActivity().finish();
                    UserPrefs.clearLogin(getActivity());
                } else if (requestUrl.equals("https://api.appserver.example/api/User/ModifyWithdrawCode")) {
                    getActivity().finish();
                }
                // Shown for every successful response, including a URL that matches neither
                // branch.
                ToastUtils.show("修改成功");
            } else {
                ToastUtils.show(response.getErrMsg());
            }
        }
    }
}
