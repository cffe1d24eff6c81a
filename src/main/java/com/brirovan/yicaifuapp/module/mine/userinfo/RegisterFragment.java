/*
 * Drives the phone-number registration screen. It binds the form views, fetches a register-time
 * coupon list when the view is created, sends SMS or voice verification codes behind a 60-second
 * resend lock, validates the form and submits the registration. Every request goes through
 * requestController and reports back to onResponse or onFailure here, which branch on the concrete
 * response type. A successful registration saves the new user id and mobile number in preferences
 * as a logged-in session, queues a binding request with the push registration id and device id,
 * opens a survey page and finishes the activity. The back button and onDestroy stop the countdown
 * and clean up.
 */
package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.common.util.NetworkUtils;
import com.common.util.RegexUtils;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.bean.CouponsInfo;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.JsonUtil;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.AppBootstrap;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CouponGetListResponse;
import com.brirovan.yicaifuapp.bean.SaveOpenUserMapResponse;
import com.brirovan.yicaifuapp.bean.SecurityCodeGetResponse;
import com.brirovan.yicaifuapp.bean.UserRegisterResponse;
import com.brirovan.yicaifuapp.common.other.ShowRegisterDialogService;
import com.brirovan.yicaifuapp.common.other.ShowSignDialogService;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Button registerButton;

    private EditText mobileEdit, passwordEdit, confirmPasswordEdit, codeEdit, invitationCodeEdit;

    private TextView sendCodeText;

    /**
     * Replaced on every code request and kept so that back, failed code requests and onDestroy can
     * stop it and re-enable the send controls.
     */
    private SmsCountDownTimer countDownTimer;

    private RelativeLayout agreementCheckbox, backButton, couponLayout;
    private ImageView checkboxImage, voiceIcon;
    /**
     * Set to true in onCreateView, toggled by the checkbox row and required by
     * validateRegisterInput.
     */
    private boolean agreementChecked;

    public int state = 0;
    private ResultCallback callback;

    private String requestTag = "tag_request_bussiness_card";

    private List<UploadFileInfo> uploadFiles = new ArrayList<UploadFileInfo>();

    private LayoutInflater inflater;
    /**
     * Taken from the coupon list response's total count before success is checked; showCouponState
     * uses it to show or hide the coupon row.
     */
    private int couponCount;
    private TextView agreementText;
    private TextView couponPromptText;


    /**
     * Holds the resend lock and the send-control state. requestCode disables both send controls
     * and sends the code request, onTick shows the remaining seconds, and onFinish or resetButton
     * enables the controls again.
     */
    class SmsCountDownTimer extends
            CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            resetButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value: with 59,500 ms left the text starts with 59,
            // followed by the fixed suffix.
            sendCodeText.setText(millisUntilFinished / 1000
                    + "s\u540e\u91cd\u8bd5");

        }

        public void resetButton() {
            sendCodeText.setEnabled(true);
            sendCodeText.setText("发送验证码");
            sendCodeText.setTextColor(0xff0099ff);
            voiceIcon.setEnabled(true);
            voiceIcon.setImageResource(R.drawable.voice_code_icon);
        }

        /**
         * type is passed straight to the request builder; this fragment passes 0 from the text
         * link and 2 from the voice confirmation dialog.
         */
        public void requestCode(int type){
            sendCodeText.setTextColor(0xff8f8f8f);
            sendCodeText.setEnabled(false);
            voiceIcon.setEnabled(false);
            voiceIcon.setImageResource(R.drawable.voice_code__unenable_icon);
            int userId = UserPrefs.getLogin(getActivity());
            String p = RequestJsonBuilder.buildSmsVerify(getActivity(), userId, mobileEdit.getText().toString(), true, 1,type);
            requestController.addRequest(RequestFactory.requestWithoutHeaders(getActivity(),
                    "https://api.finapp.example/api/User/SecurityCodeGet", p, SecurityCodeGetResponse.class,
                    null, null, RegisterFragment.this));
            requestController.execute();

        }

    }

    private void loadCouponList() {

        String params = RequestJsonBuilder.buildTarget(getActivity(), "register");
        // Creates a new controller and assigns it to requestController, so the code, registration
        // and binding requests made later use this instance.
        requestController = ControlFactory.create(getActivity(), false);
        requestController.addRequest(RequestFactory.requestWithoutHeaders(getActivity(),
                "https://api.finapp.example/api/Activity/GetCouponList", params,
                CouponGetListResponse.class, null, null, RegisterFragment.this));
        requestController.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so this sets the mode on the controller present at
        // attach time; loadCouponList replaces requestController afterwards.
        requestController.setRequestMode(0);
        // The host activity must implement ResultCallback or this cast throws ClassCastException;
        // the back button reports through it.
        callback = (ResultCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused, but the views are bound again and the coupon list
        // is requested again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.regist_layout, null);
        }
        this.inflater = inflater;
        // The agreement starts accepted each time the view is created, matching the pressed
        // checkbox image set in initViews.
        agreementChecked = true;
        initViews();
        loadCouponList();

        return rootView;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateView inflates the layout itself.
        return 0;
    }

    @Override
    public void initView(View contentView) {

    }

    private void initViews() {
        backButton = (RelativeLayout) rootView.findViewById(R.id.back_btn);
        registerButton = (Button) rootView.findViewById(R.id.regist_btn);
        mobileEdit = (EditText) rootView.findViewById(R.id.regist_name);
        passwordEdit = (EditText) rootView.findViewById(R.id.regist_password);
        confirmPasswordEdit = (EditText) rootView.findViewById(R.id.regist_confirm_password);
        codeEdit = (EditText) rootView.findViewById(R.id.regist_identifying_code);
        invitationCodeEdit = (EditText) rootView.findViewById(R.id.regist_invitation_code);
        sendCodeText = (TextView) rootView.findViewById(R.id.send_identifying_code);
        voiceIcon = (ImageView) rootView.findViewById(R.id.voice_icon_id);

        mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Length caps: 18 characters for each password, 11 digits for the mobile number and 6 for
        // the code.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        confirmPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // 标题栏返回按钮
        backButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        agreementCheckbox = (RelativeLayout) rootView.findViewById(R.id.regist_checkbox);
        checkboxImage = (ImageView) rootView.findViewById(R.id.regist_checkbox_img);
        checkboxImage.setImageResource(R.drawable.isdefault_bank_press);
        agreementCheckbox.setOnClickListener(this);

        agreementText = (TextView) rootView.findViewById(R.id.user_agreement_btn);
        agreementText.setOnClickListener(this);
        couponPromptText = (TextView) rootView.findViewById(R.id.prompt_coupon_code);

        couponLayout = (RelativeLayout) rootView.findViewById(R.id.coupon_all);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_identifying_code:
                sendVerificationCode(0);

                break;
            case R.id.voice_icon_id:

                // The number is checked before the confirmation dialog opens, so the timer starts
                // only after the user confirms.
                if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
                    ToastUtils.show("手机号不能为空");
                    return;
                }

                if (!RegexUtils.isMobileNumber(mobileEdit.getText().toString())) {
                    ToastUtils.show("手机号格式不正确");
                    return;
                }
                DateDialogUtils.showDualButtonDialog(getActivity(), "您的手机将收到一个系统拨打的电话,请放心接听并填写您听到的4位验证码", "取消", "确定", "语音验证码", null, new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes type 2, where the SMS link passes 0.
                        startVoiceVerification(2);
                    }
                }, true);

                break;
            case R.id.regist_btn:
                // The network check comes first, so no field-validation toasts appear while
                // offline.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }

                // submitRegister executes the registration request. The open-user-map binding is
                // queued on the same controller once the registration response succeeds.
                if (validateRegisterInput()) {
                    // The request is sent only if every field check passes; the result arrives in
                    // onResponse as a UserRegisterResponse.
                    submitRegister();
                }
                break;
            case R.id.back_btn:
                // Stops the countdown and enables the send controls so they are usable again.
                if (countDownTimer != null) {
                    countDownTimer.resetButton();
                    countDownTimer.cancel();
                }
                // loginMode 3 closes the whole activity with RESULT_OK; any other mode hands
                // control back to the host through callback code 1.
                if (LoginActivity.loginMode == 3) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    callback.onResult(1, null);
                }
                // Clearing the fields after navigating leaves the form empty for the next visit.
                mobileEdit.setText(null);
                passwordEdit.setText(null);
                confirmPasswordEdit.setText(null);
                codeEdit.setText(null);
                invitationCodeEdit.setText(null);
                break;
            case R.id.regist_checkbox:
                if (agreementChecked) {
                    checkboxImage.setImageResource(R.drawable.isdefault_bank_nor);
                } else {
                    checkboxImage.setImageResource(R.drawable.isdefault_bank_press);

                }
                // The image is chosen from the old value before the flag flips, so the picture and
                // the flag stay in step.
                agreementChecked = !agreementChecked;

                break;

            case R.id.user_agreement_btn:
                WebViewActivity.startWebViewActivity(getActivity(), "用户协议",
                        "https://h5.finapp.example/Activity/Agreement", 2);
                break;


        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: mobile present
     * and matching the mobile pattern, code present, password present, both passwords equal,
     * password at least 6 characters, agreement accepted. For example, "12345" typed twice passes
     * the equality check but fails the length check.
     */
    private boolean validateRegisterInput() {
        if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
            ToastUtils.show("手机号不能为空");
            return false;
        }

        if (!RegexUtils.isMobileNumber(mobileEdit.getText().toString())) {
            ToastUtils.show("手机号格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtils.show("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.show("密码不能为空");
            return false;
        }
        if (!passwordEdit.getText().toString().equals(
                confirmPasswordEdit.getText().toString())) {
            ToastUtils.show("两次密码不一致");
            return false;
        }

        if (passwordEdit.getText().toString().length() < 6) {
            ToastUtils.show("您设置的密码太短，请重新设置");
            return false;
        }

        if (!agreementChecked) {
            ToastUtils.show("请阅读并同意金禾用户协议");
            return false;
        }
        return true;
    }

    /**
     * 发送验证码请求
     */
    private void sendVerificationCode(int type) {
        if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
            ToastUtils.show("手机号不能为空");
            return;
        }

        if (!RegexUtils.isMobileNumber(mobileEdit.getText().toString())) {
            ToastUtils.show("手机号格式不正确");
            return;
        }

        // 60 s lock with 1 s ticks. start() begins the countdown, then requestCode disables the
        // controls and sends the request.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        countDownTimer.requestCode(type);
    }

    /**
     * 获取语音验证码
     */
    private void startVoiceVerification(int type) {
        // This path does not validate the number because onClick already checked it before showing
        // the dialog.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        countDownTimer.requestCode(type);

    }

    @Override
    public void onFailure(Throwable error, String requestUrl, Bundle bundle) {
        // Only code-request failures are reported; failures of the coupon, registration or binding
        // requests show nothing.
        if ("https://api.finapp.example/api/User/SecurityCodeGet".equals(requestUrl)) {
            ToastUtils.show("获取验证码失败");
            if (countDownTimer != null) {
                // Unlocks the send controls at once so the user can retry without waiting out the
                // 60 seconds.
                countDownTimer.resetButton();
                countDownTimer.cancel();
            }
        }

    }

    @Override
    public void onResponse(Object data, String requestUrl, Bundle bundle) {


        // Each block below is keyed on the concrete response type, so this one callback serves
        // every request of the fragment.
        if (data != null && data instanceof SecurityCodeGetResponse) {
            SecurityCodeGetResponse response = (SecurityCodeGetResponse) data;
            // 发送验证码
            if (response.isSuccess())
                ToastUtils.show("验证码已发送");
            else {
                ToastUtils.show(response.getErrMsg());
                // When the server refuses to send a code, the lock is lifted at once.
                if (countDownTimer != null) {
                    countDownTimer.resetButton();
                    countDownTimer.cancel();
                }

            }
        }

        if (data != null && data instanceof UserRegisterResponse) {
            UserRegisterResponse response = (UserRegisterResponse) data;
            Log.e("RegisterFragment", "editor.commit()--->" + response);

            if (response.isSuccess()) {
                String mobile = mobileEdit.getText().toString();
                SharedPreferences.Editor editor = SharedPrefsUtil.getWealthPrefs(getActivity()).edit();
                // 注册完直接登录
                editor.putInt("login", response.getData());
                editor.putString("mobile", mobile);
                // The display name is the last four characters plus a fixed suffix. For example,
                // 13800138000 gives "8000" followed by the suffix; substring needs at least four
                // characters.
                editor.putString("name", mobile.substring(mobile.length() - 4) + "会员");
                editor.putBoolean("isAuth", false);
                editor.putString("email", "");

                // commit() writes synchronously and returns whether it succeeded. The rest of the
                // flow runs only on success, so a failed write leaves the screen open with no
                // toast.
                boolean result = editor.commit();
                Log.e("RegisterFragment", "editor.commit()--->" + result);

                if (result) {
                    AppBootstrap.uploadRegistrationId();
                    int l = response.getData();
                    String channel = cn.jpush.android.notification.JPushInterface.getRegistrationID(getActivity());
                    TelephonyManager telephonyManager = (TelephonyManager)
                    getActivity().getBaseContext().getSystemService(
                            Context.TELEPHONY_SERVICE);
                    String tmDevice = telephonyManager.getDeviceId();
                    LogUtil.log("zsq", "tmDevice==>" + tmDevice);
                    // The new user id, the push registration id and the device id go into the
                    // binding request.
                    String pa = RequestJsonBuilder.buildOpenIdBinding(getActivity(), "" + l, "2", channel, null, tmDevice, null);
                    requestController.addRequest(RequestFactory.requestWithoutHeaders(getActivity(),
                            "https://api.finapp.example/api/User/SaveOpenUserMap", pa, SaveOpenUserMapResponse.class, "https://api.finapp.example/api/User/SaveOpenUserMap", null, RegisterFragment.this));
                    requestController.execute();
                    WebViewActivity.startWebViewActivityWithAuthParams("https://h5.finapp.example/account/survey", "注册认证", getActivity());

                    // Announces the login to receivers registered for this action.
                    getActivity().sendBroadcast(new Intent("com.brirovan.yicaifu.app.LOGIN_SUCESS_ACTION"));

                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    // The sign dialog service always starts; the award popup starts only when the
                    // response carries an image url.
                    ShowSignDialogService.start(context);
                    if (!TextUtils.isEmpty(response.getAwardImgUrl())) {
                        ShowRegisterDialogService.start(context, response.getAwardImgUrl());//弹出注册有礼 pop
                    }

                    ToastUtils.show("注册成功");
                }
            } else {
                ToastUtils.show(response.getErrMsg());
            }
        }
        if (data != null && data instanceof SaveOpenUserMapResponse) {
            SaveOpenUserMapResponse response = (SaveOpenUserMapResponse) data;
            if (response.isSuccess()) {
                LogUtil.log("zsq", "data==" + response.getData());
            }
        }
        if (data != null && data instanceof CouponGetListResponse) {

            CouponGetListResponse response = (CouponGetListResponse) data;
            // The count is stored even when the response reports failure.
            couponCount = response.getTotalCount();
            if (response.isSuccess()) {
                showCouponState(response);

            } else {
                ToastUtils.show(response.getErrMsg());
            }

        }

    }

    private void showCouponState(CouponGetListResponse response) {

        // A positive total count shows only the first coupon of the list, so getData must then
        // hold at least one item.
        if (couponCount > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            showCouponText(response.getData().get(0));

        } else {
            couponLayout.setVisibility(View.GONE);
        }


    }

    private void showCouponText(CouponsInfo couponsInfo) {

        // The prefix is 17 characters long, and the span indices depend on it. [0,9) covers the
        // first phrase, [9,16) covers "50元微信红包", [16,17) covers "和" and [17,end) covers the coupon
        // name. Changing the prefix text means moving these indices.
        String text = "新注册用户即可获得50元微信红包和" + couponsInfo.getName();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(0xff999999), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xffff5000), 9, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff999999), 16, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_INCLUSIVE on the last span extends its colour to text inserted at either edge
        // of the coupon name.
        spannableString.setSpan(new ForegroundColorSpan(0xffff5000), 17, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        couponPromptText.setText(spannableString);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and cancels every request on the controller when the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.resetButton();
            countDownTimer.cancel();
        }
        requestController.cancelAll();

    }


    private void submitRegister() {

        try {
            // uploadFiles is serialized to a JSON string and parsed back into a JSONArray for the
            // builder. Any exception in this block is only printed, and then no request is sent.
            JSONArray jsonArray = new JSONArray(
                    JsonUtil.INSTANCE.toJson(uploadFiles));

            String mobile = mobileEdit.getText().toString();
            String passWord = passwordEdit.getText().toString();

            String validateCode = codeEdit.getText().toString();
            String referral = invitationCodeEdit.getText().toString();


            // Only the password, mobile number, code and referral come from the form; the other
            // positions are fixed empty, zero or null values.
            String params = RequestJsonBuilder.buildUserRegistration(getActivity(), 0, "", passWord, "", mobile, "", "", "",
                    null, "", jsonArray, validateCode, referral);
            requestController.addRequest(RequestFactory.requestWithoutHeaders(getActivity(),
                    "https://api.finapp.example/api/User/UserRegister", params, UserRegisterResponse.class, null,
                    null, RegisterFragment.this));
            requestController.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
