/*
 * Verifies a mobile number with a one-time code that the user asks for by SMS or by voice call.
 * Sending a code starts a VerificationCodeTimer, which disables the send and voice controls for 60
 * seconds and posts the SecurityCodeGet request. The commit button posts the number and code to
 * VerifyMobileCode. On success, the number and code go to the host activity through
 * ResultCallback.onResult(1, ...). The codeTimer field is shared by the click handlers, the
 * response and failure callbacks and onDestroy, which cancel it and restore the controls. The host
 * activity must implement ResultCallback and extend BaseActivity, because both casts happen
 * without checks.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.RegexUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.SecurityCodeGetResponse;
import com.brirovan.yicaifuapp.bean.VerifyMobileCodeResponse;

public class VerificationMobileFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private EditText mobileEdit;
	private ResultCallback callback;
	private EditText codeEdit;
	private Button commitButton;
	private LayoutInflater layoutInflater;
	private TextView sendCodeView;
	private ImageView voiceIcon;
	/**
	 * Current countdown; it is null until the first code request and is replaced on each new
	 * request, so the response, failure and destroy paths only ever reset the most recent one.
	 */
	private VerificationCodeTimer codeTimer;
	
	/**
	 * Called when a fragment is first attached to its activity. onCreate(Bundle) will be called after this.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		excuetTaskManager.setState(0);
		// Unchecked cast: an activity that does not implement ResultCallback throws
		// ClassCastException here at attach time.
		callback = (ResultCallback) activity;
	}

	/**
	 * Inflates the layout once and binds the views.
	 */
	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls so the layout is inflated once, but
		// initViews still runs every time and rebinds the listeners on the same views.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.verification_mobile, null);
		}
		layoutInflater = inflater;
		initViews();
		return rootView;
	}
	
	@Override
	public int getLayoutId() {
		// The layout is inflated directly in onCreateView rather than through this id.
		return 0;
	}

	@Override
	public void initListeners(View rootView) {

	}
	
	private void initViews(){
		this.mobileEdit = (EditText) rootView.findViewById(R.id.verification_mobile);
		this.codeEdit = (EditText) rootView.findViewById(R.id.identifying_code);
		this.commitButton = (Button) rootView.findViewById(R.id.commit_btn);		
		this.sendCodeView = (TextView) rootView.findViewById(R.id.sendidentifying_code);
		this.voiceIcon = (ImageView) rootView.findViewById(R.id.voice_icon_id);
		// Caps the number at 11 characters and the code at 6, both entered on a numeric keypad.
		this.mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//限制输入字数
		mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//限制输入字数
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.commitButton.setOnClickListener(this);
		voiceIcon.setOnClickListener(this);
		((BaseActivity)callback).baseNewTitleBarView.setCenterTitle("验证手机号");
		this.sendCodeView.setOnClickListener(this);
	}

    @Override
    public void onResponse(Object response, String url, Bundle bundle) {
    	// For a failed code request, resetting and cancelling the timer re-enables both send
    	// controls at once, so the user can retry without waiting out the 60 seconds.
    	if(response!=null&&response instanceof SecurityCodeGetResponse){
			SecurityCodeGetResponse codeGetResponse = (SecurityCodeGetResponse) response;
			if(codeGetResponse.isSuccess()){
				ToastUtils.show("验证码已发送");
			} else {
				ToastUtils.show(codeGetResponse.getErrMsg());
				if(codeTimer!=null){
					codeTimer.resetButton();
					codeTimer.cancel();
				}
			}
		}
		if (response != null && response instanceof VerifyMobileCodeResponse) {
			VerifyMobileCodeResponse verifyMobileCodeResponse = (VerifyMobileCodeResponse) response;
			if (verifyMobileCodeResponse.isSuccess()) {			
				// The number and code are read from the fields when the reply arrives, not when
				// the request was sent.
				String mobile = mobileEdit.getText().toString();
				String code = codeEdit.getText().toString();
				Bundle data = new Bundle();
				data.putString("mobile", mobile);
				data.putString("code", code);
				callback.onResult(1, data);
			} else {
				ToastUtils.show(verifyMobileCodeResponse.getErrMsg());
			}
		}
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.commit_btn:
				// Only checks that both fields are non-empty; the smsType extra from the host
				// intent (default 0) is the same value sent with the code request.
				if(validateInput()){
					int userId = UserPrefs.getLogin(getActivity());
					String mobile = mobileEdit.getText().toString();
					String code = codeEdit.getText().toString();
					Intent intent = getActivity().getIntent();
					int smsType = intent.getIntExtra("smsType", 0);	
					String postData = RequestJsonBuilder.buildSmsCode(getActivity(), userId, mobile, code, smsType);
					excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(getActivity(), 
							"https://api.example/api/User/VerifyMobileCode", postData, VerifyMobileCodeResponse.class, null, null, this));
					excuetTaskManager.start();
				}				
			break;
		case R.id.sendidentifying_code:
			// The send-code view requests codeType 0; the voice path below requests codeType 2.
			sendSmsCode(0);
			break;
		case R.id.voice_icon_id:
			// Same checks as sendSmsCode, then the countdown only starts from the dialog's confirm
			// button; the cancel button has no listener.
			if(TextUtils.isEmpty(mobileEdit.getText().toString())){
				ToastUtils.show("手机号码不能为空");
			} else if (!RegexUtils.isMobile(mobileEdit.getText().toString())) {
				ToastUtils.show("手机号码格式不正确");
			} else {
				DateDialogUtils.showDualButtonDialog(getActivity(), "您的手机将收到一个系统拨打的电话,请放心接听并填写您听到的4位验证码", "取消", "确定", "语音验证码", null, new ConfirmDialog.ButtonClickListener() {
					
					@Override
					@Instrumented
					public void onClick(View v) {
						 VdsAgent.onClick(this, v);
						 startCountDown(2);
					}
				}, true);				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called when a request fails.
	 */
	@Override
	public void onFailure(Throwable error, String ajaxUrl, Bundle requestTag) {
    	// Only failures of the code request give feedback here; a failed verification call shows
    	// nothing.
    	if("https://api.example/api/User/SecurityCodeGet".equals(ajaxUrl)){
    		ToastUtils.show("获取验证码失败");
			if(codeTimer!=null){
				codeTimer.resetButton();
				codeTimer.cancel();
			}
			
    	}
	}
    
    private void sendSmsCode(int codeType) {
    	if(TextUtils.isEmpty(mobileEdit.getText().toString())){
			ToastUtils.show("手机号码不能为空");
		}else if(!RegexUtils.isMobile(mobileEdit.getText().toString())){
			ToastUtils.show("手机号码格式不正确");
		}else {
			// With 60000 ms in total and a 1000 ms interval, onTick relabels the view about once a
			// second until onFinish restores it. The timer starts before the request goes out, so
			// the controls are disabled at once.
			codeTimer = new VerificationCodeTimer(60000, 1000);
			codeTimer.start();
			codeTimer.requestCode(codeType);
		}
    } 
	
	/**
	 * Skips the number checks because the voice click path has already checked the number before
	 * showing the dialog.
	 */
	private void startCountDown(int codeType){
		codeTimer = new VerificationCodeTimer(60000, 1000);
		codeTimer.start();
		codeTimer.requestCode(codeType);
	}
	
	/**
	 * 检查手机号和验证码是否已填写
	 *
	 * @return 都已填写返回true；否则返回false
	 */
	private boolean validateInput() {
		String mobile = mobileEdit.getText().toString();
		String code = codeEdit.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.show("请输入手机号");
			return false;
		} else if (TextUtils.isEmpty(code)) {
			ToastUtils.show("请输入验证码");
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick calls from writing to the views after the fragment is
		// gone.
		if(codeTimer!=null){
			codeTimer.resetButton();
			codeTimer.cancel();
		}
	}
	
	/**
	 * Inner, non-static class, so it can reach the fragment's views, task manager and activity
	 * directly.
	 */
	class VerificationCodeTimer extends CountDownTimer{

		public VerificationCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Callback fired when the time is up.
		 */
		@Override
		public void onFinish() {
			resetButton();
		}
		
		/**
		 * Callback fired on regular interval.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 30500 ms left shows "30s".
			sendCodeView.setText(millisUntilFinished / 1000 + "s后重试");
		}
		
		/**
		 * Greys and disables both send controls, then posts the request with this fragment as the
		 * listener, so the reply reaches onResponse or onFailure.
		 */
		public void requestCode(int codeType){
			sendCodeView.setTextColor(0xFF8f8f8f);
			sendCodeView.setEnabled(false);
			voiceIcon.setEnabled(false);
			voiceIcon.setImageResource(R.drawable.voice_code__unenable_icon);
			int userId = UserPrefs.getLogin(getActivity());
			Intent intent = getActivity().getIntent();
			int smsType = intent.getIntExtra("smsType", 0);	
			String postData = RequestJsonBuilder.buildSmsVerify(getActivity(), userId, mobileEdit.getText().toString(), false, smsType, codeType);
			excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(getActivity(), "https://api.example/api/User/SecurityCodeGet", postData, SecurityCodeGetResponse.class, null, null, VerificationMobileFragment.this));
			excuetTaskManager.start();
		}
		
		/**
		 * Undoes exactly the view changes made in requestCode.
		 */
		public void resetButton(){
			sendCodeView.setEnabled(true);
			sendCodeView.setText("发送验证码");
			voiceIcon.setEnabled(true);
			sendCodeView.setTextColor(0xFF0099FF);
			voiceIcon.setImageResource(R.drawable.voice_code_icon);
		}
		
	}
	
}
