/*
 * Logs in with a two-step request: it first fetches the device's public IP, then sends the
 * account, password, device id and that IP. A 2-second handler message is the fallback: if the IP
 * lookup has not answered, it cancels that lookup and logs in anyway, or reports that the network
 * is down. On success the returned profile is written to shared preferences and the host activity
 * is told with code 100. The register button reports code 2 to the same host.
 */
package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.task.ResponseCallback;
import com.common.httpretrofit.request.RetrofitRequest;
import com.common.util.NetworkUtils;
import com.common.util.RegexUtils;
import com.common.util.ToastUtils;
import com.common.util.AppUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.bean.UserInfo;
import com.dravizo.library.baseconfig.bean.UserInfoResponse;
import com.brirovan.yicaifuapp.AppBootstrap;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.SaveOpenUserMapResponse;
import com.brirovan.yicaifuapp.module.settings.ChangePassword;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Button loginBtn;
    private ImageView retrieveBtn;
    private EditText nameInput;
    private EditText passwordInput;
    public SharedPreferences preferences;

    /**
     * The host activity, cast in onAttach; a host that does not implement ResultCallback fails
     * there with ClassCastException.
     */
    private ResultCallback loginListener;
    @BindView(R.id.regist_btn)
    ImageView registBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The controller queues and runs both the IP lookup and the login request, so it must
        // exist before any click.
        this.controller = ControlFactory.create(activity, true);
        this.controller.setMode(0);
        loginListener = (ResultCallback) activity;
        preferences = SharedPrefsUtil.getWealthPrefs(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The view is inflated and bound only once and then reused. initViews and initHandler
        // still run on every call, so listeners and the handler are set up again.
        if (rootView == null) {
            //根据布局文件生成view
            rootView = inflateView(R.layout.login_layout, null);
            ButterKnife.bind(this, rootView);
        }
        this.inflater = inflater;
        initViews();
        initHandler();
        return rootView;
    }

    private void initHandler() {
        // Handles message 3, posted 2000 ms after a login click. It fires only if the IP lookup
        // has neither succeeded nor hit a parse error in time, because both of those paths remove
        // it.
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Cancels the IP lookup, then either shows a network-down toast or logs in with
                // whatever clientIp holds, which is empty on a first attempt.
                if (request != null) {
                    request.cancel();
                    //超时处理
                    if (!NetworkUtils.isNetworkAvailable(rootView.getContext())) {
                        ToastUtils.show("网络已断开,请检查网络!");
                    } else {
                        LoginFragment.this.requestLogin();
                    }
                }
            }
        };
    }

    /**
     * Reads the account and password fresh from the inputs each time; the reply comes back to
     * onResponse as a UserInfoResponse tagged "login".
     */
    private void requestLogin() {
        deviceId = AppUtil.getDeviceId(getActivity());
        this.controller.addRequest(RequestFactory.requestWithoutHeaders(getActivity(), "https://api.backend.example/api/User/Login",
                RequestJsonBuilder.buildLogin(getActivity(), nameInput.getText().toString(),
                        passwordInput.getText().toString(), deviceId,clientIp),
                UserInfoResponse.class, "login", null, this));
        this.controller.start();
    }

    /**
     * Returns 0 because the layout is inflated directly in onCreateView.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    private LayoutInflater inflater;

    private void initViews() {
        retrieveBtn = (ImageView) rootView.findViewById(R.id.retrieve_btn);
        loginBtn = (Button) rootView.findViewById(R.id.login_btn);
        nameInput = (EditText) rootView.findViewById(R.id.login_name);
        passwordInput = (EditText) rootView.findViewById(R.id.login_password);
        preferences = SharedPrefsUtil.getWealthPrefs(getActivity());
        // The saved mobile number is filled in before the TextWatcher is added, so the prefill
        // does not clear the password. After that, any edit to the account empties the password
        // field.
        String account = UserPrefs.getMobile(getActivity());
        nameInput.setText(account);
        nameInput.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        // The account accepts phone-style input of at most 14 characters.
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        registBtn.setOnClickListener(this);
        retrieveBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                passwordInput.setText(null);
            }
        });
    }

    private Handler timeoutHandler;
    private String clientIp = "";

    /**
     * Drops a pending timeout message so the handler cannot cancel or start requests after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutHandler.hasMessages(3)) {
            timeoutHandler.removeMessages(3);
        }
    }

    @Override
    @Instrumented
    public void onClick(View arg0) {
        VdsAgent.onClick(this, arg0);
        switch (arg0.getId()) {
        case R.id.login_btn:
            // validateInput shows its own toast for the first failing check, so nothing is sent
            // when it returns false.
            boolean tokenStatus = validateInput();
            if (tokenStatus) {
                // Re-arms the 2000 ms timer from this click and cancels any earlier IP lookup, so
                // repeated taps leave one lookup and one timer pending.
                if (timeoutHandler.hasMessages(3)) {
                    timeoutHandler.removeMessages(3);
                }
                timeoutHandler.sendEmptyMessageDelayed(3, 2000);
                if (null != request) {
                    request.cancel();
                }
                // 先获取本机IP,拿到结果后再发起登录
                Call<ResponseBody> requestParams = RequestJsonBuilder.getMyIp();
                request = new RetrofitRequest(requestParams, responseCallback, null);
                this.controller.addRequest(request);
                this.controller.start();
            }
            break;
        case R.id.retrieve_btn:
            Intent intent = new Intent();
            intent.setClass(getActivity(), ChangePassword.class);
            intent.putExtra("URL", "https://api.backend.example/api/User/ResetPassword");
            intent.putExtra("modifyType", 1);
            intent.putExtra("isShowLoginActivity", false);
            intent.putExtra("smsType", 3);
            startActivity(intent);

            break;
        // Code 2 makes the host slide to the register panel; the password is cleared so it does
        // not stay in the hidden login panel.
        case R.id.regist_btn:
            loginListener.onResult(2, null);
            passwordInput.setText(null);
            break;
        default:
            break;
        }
    }

    private String deviceId        = "";

    /**
     * Checks run in order: empty account, account rejected by RegexUtils.isValidAccount, then
     * empty password. For example, an empty account with a password gives only the empty-account
     * toast.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtils.show("账号不能为空");
        } else if (!RegexUtils.isValidAccount(nameInput.getText().toString())) {
            ToastUtils.show("账号格式不正确");
        } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            ToastUtils.show("密码不能为空");
        } else {
            result = true;
        }
        return result;
    }

    private RetrofitRequest request;

    @Override
    public void onResponse(Object response, String tag, Bundle arg2) {
        // Only a successful UserInfoResponse saves the profile and a failed one shows the server's
        // message. Any other response, null included, shows a generic toast when tagged "login".
        if (response != null && response instanceof UserInfoResponse) {
            UserInfoResponse userInfoResponse = (UserInfoResponse) response;
            if (userInfoResponse.isSuccess()) {
                UserInfo userInfo = userInfoResponse.getData();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("login", userInfo.getId());
                editor.putString("mobile", userInfo.getMobile());
                editor.putInt("adminId", userInfo.getAdminId());
                editor.putString("name", userInfo.getName());
                editor.putBoolean("isAuth", userInfo.getIsAuth());
                editor.putString("email", userInfo.getEmail());
                editor.putBoolean("isPartner", userInfo.isPartner());
                editor.putString("accid", userInfo.getAccid());
                // Everything after saving depends on commit returning true; if the write fails,
                // the host is never told and the screen stays open.
                if (editor.commit()) {
                    AppBootstrap.uploadRegistrationId();
                    //通知宿主页面登录成功
                    if (loginListener != null) {
                        loginListener.onResult(100, null);
                    }
                    // Reward details come from the host's launching intent; getStringExtra gives
                    // null for any missing extra, and the values go to claimReward as read.
                    Intent gameIntent = getActivity().getIntent();
                    if (gameIntent != null) {
                        String mlinkGift = gameIntent.getStringExtra("mlinkGift");
                        String couponId = gameIntent.getStringExtra("couponId");
                        String channel = gameIntent.getStringExtra("channel");
                        String toActivity = gameIntent.getStringExtra("url");
                        ActivityRewardPresenter rewardPresenter = new ActivityRewardPresenter(null);
                        rewardPresenter.claimReward(context, mlinkGift, couponId, channel, toActivity);
                    }
                }
            } else {
                ToastUtils.show(userInfoResponse.getErrMsg());
            }
        } else {
            if ("login".equals(tag)) {
                ToastUtils.show("登录失败");
            }
        }
        if (response != null && response instanceof SaveOpenUserMapResponse) {
            //成功处理
            SaveOpenUserMapResponse saveChatRelationResponse = (SaveOpenUserMapResponse) response;
            if (saveChatRelationResponse.isSuccess()) {
                saveChatRelationResponse.getData();
            }
        }
        if (response != null && response instanceof SaveOpenUserMapResponse) {
            //成功处理
            SaveOpenUserMapResponse saveChatRelationResponse = (SaveOpenUserMapResponse) response;
            if (saveChatRelationResponse.isSuccess()) {
                saveChatRelationResponse.getData();
            }
        }
    }

    /**
     * Callback for the IP lookup. A null result or onFailure does nothing, which leaves the
     * pending timeout to start the login after 2 seconds.
     */
    ResponseCallback<String> responseCallback = new ResponseCallback<String>() {

        @Override
        public void onResponse(String result, String requestTag, Bundle params) {
            handleResponse(result, requestTag,params);
        }

        @Override
        public void onFailure(Throwable error, String requestTag, Bundle params) {
        }
        
        public void handleResponse(String result, String requestTag, Bundle params) {

            // Expects JSON with data.ip. A parse error leaves clientIp at its previous value, but
            // both paths stop the timer and log in at once.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject dataJson = json.getJSONObject("data");
                    clientIp = dataJson.getString("ip");
                    if (timeoutHandler.hasMessages(3)) {
                        timeoutHandler.removeMessages(3);
                    }
                    requestLogin();
                } catch (Exception e) {
                    if (timeoutHandler.hasMessages(3)) {
                        timeoutHandler.removeMessages(3);
                    }
                    requestLogin();
                }
            }
        }
    };
}
