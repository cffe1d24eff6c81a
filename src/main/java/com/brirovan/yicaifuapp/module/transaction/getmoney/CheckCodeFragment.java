/*
 * Verifies the user's mobile number by a code sent by SMS or by a voice call. Tapping the send
 * button or confirming the voice dialog starts a 60-second CodeCountDownTimer and sends a
 * SecurityCodeGet request. The timer locks both send controls until it finishes or until the
 * request fails. The next button posts the typed code to VerifyMobileCode, and both replies arrive
 * in onResponse. A correct code is forwarded to the host through ResultCallback.onResult(3, ...)
 * with mode 1. The timer field is shared by the click handlers, the callbacks and onDestroy, and
 * each of them resets and cancels it to restore the controls.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.SecurityCodeGetResponse;
import com.brirovan.yicaifuapp.bean.VerifyMobileCodeResponse;

public class CheckCodeFragment extends BaseFragment  implements View.OnClickListener {
	private View rootView;
	private LayoutInflater inflater;
	private TextView sendCodeButton;
	private TextView codeInput;
	private TextView nextButton;
	private TextView mobileText;
	private TextView voiceCodeText;
	private RelativeLayout voiceLayout;
	private ImageView voiceIcon; 
	/**
	 * Holds the timer from the latest startCountDown call. onResponse, onFailure and onDestroy
	 * reset and cancel it, and they check it for null because no code may have been requested yet.
	 */
	private CodeCountDownTimer  countDownTimer;
	/**
	 * Read from UserPrefs in setupViews and sent in both the code request and the verification
	 * request, so the prompt, the sent code and the check all use the same number.
	 */
	private String mobile;
	/**
	 * Set in onAttach from the host activity; onResult(3, ...) is how a verified code moves the
	 * flow to the next step.
	 */
	private  ResultCallback    fragmentSwitcher;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ResultCallback, otherwise this cast throws
		// ClassCastException on attach.
		fragmentSwitcher  =(  ResultCallback  )activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
		// rootView survives view recreation, so the layout is inflated only once, but setupViews
		// still runs every time and rebinds the fields and listeners to the same views.
		if (rootView == null) {
			rootView =inflater.inflate(R.layout.check_code, null);	
		}
		this.inflater = inflater;
		setupViews();
		return rootView;
	}

	@Override
	public int getLayoutId() {
		return 0;
	}
	@Override
	public void initView(View v) {

	}
	
	private void setupViews() {
		sendCodeButton = (TextView) rootView.findViewById(R.id.send_code_id);
		codeInput = (TextView) rootView.findViewById(R.id.input_code_id);
		nextButton = (TextView) rootView.findViewById(R.id.check_code_next);
		mobileText = (TextView) rootView.findViewById(R.id.mobile_text);
		// Brings up a numeric keypad for the digit code.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_NORMAL);
		voiceLayout = (RelativeLayout)rootView.findViewById(R.id.voice_layout_id);
		voiceCodeText = (TextView)rootView.findViewById(R.id.send_voice_identifying_code);
		voiceIcon=(ImageView)rootView.findViewById(R.id.voice_icon_id);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		mobile=UserPrefs.getMobile(getActivity());			
		mobileText.setText("请输入"+mobile+"收到的短信验证码");
	}
	
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		// 发送验证码
		case R.id.send_code_id:
			// The SMS path starts the countdown and sends the request at once; only the voice path
			// asks for confirmation first.
			startCountDown(0);
			break;
		case R.id.voice_layout_id:
			// Only the confirm button's listener starts the countdown, with type 2 for a voice
			// call; cancelling the dialog sends nothing and leaves the controls enabled.
			DateDialogUtils.showDualButtonDialog(getActivity(),
					"您的手机将收到一个系统拨打的电话,请放心接听并填写您听到的4位验证码", "取消", "确定",
					"语音验证码", null, new ConfirmDialog.ButtonClickListener(){
						@Override
						@Instrumented
						public void onClick(View view) {
							VdsAgent.onClick(this, view);
							startCountDown(2);
						}
					}, true);
			break;
		case R.id.check_code_next:
			// checkInput only rejects empty text, so a code of any length reaches the server,
			// which decides whether it is correct.
			if (checkInput()){
				int userId = UserPrefs.getLogin(getActivity());
				// The body combines the logged-in user id, the stored mobile and the typed code;
				// the reply comes back through onResponse as a VerifyMobileCodeResponse.
				String content = RequestJsonBuilder.buildSmsCode(getActivity(),userId,mobile,codeInput.getText().toString(),6);
				taskManager.addTask(RequestFactory.requestWithoutHeaders(getActivity(),"https://api.service.example/api/User/VerifyMobileCode",content, VerifyMobileCodeResponse.class, null, null, this));
				taskManager.execute();
			}
			break;

		}
	}

    // 只有在60s 结束之后监听，才可以再次点击自定义的view
	private void startCountDown(int type) {
        // 60 秒
		countDownTimer=new CodeCountDownTimer(60 * 1000, 1 * 1000);
		// start runs before sendCode, so the countdown is already running when sendCode disables
		// the controls; a failed request then resets and cancels this timer.
		countDownTimer.start();
		countDownTimer.sendCode(type);
	}
	
	/**
	 * Returns false and shows a toast only when the field is empty.
	 */
	private boolean checkInput() {
		boolean valid = true;
		String str = codeInput.getText().toString();
		if (TextUtils.isEmpty(str)) {
			valid = false;
			ToastUtils.show("请输入验证码");
		}
		return valid;
	}
	
	
	@Override
	public void onResponse(Object response, String apiRequest,
			Bundle bundle) {
		// Code-send and verification replies share this callback and are told apart by their
		// class.
		if (response != null && response instanceof SecurityCodeGetResponse) {
			SecurityCodeGetResponse resonpse = (SecurityCodeGetResponse) response;
			if (resonpse.isSuccess()) {
				//------------------- 发送验证码  成功 --------------------
				ToastUtils.show("验证码已发送");
			} else {
				//-------------------  发送验证码  失败--------------------
				ToastUtils.show(resonpse.getErrMsg());
				//验证码失败的情况下，按钮就重新回到初始化状态
				if (  countDownTimer !=null){
					// A rejected send restores the buttons at once, so the user can retry without
					// waiting for the rest of the 60 seconds.
					countDownTimer.reset();
					countDownTimer.cancel();
				}
			}

		}
		
		if (response != null && response instanceof VerifyMobileCodeResponse) {
			VerifyMobileCodeResponse newresponse = (VerifyMobileCodeResponse)response;
			if (newresponse.isSuccess()){
				ToastUtils.show("验证码正确");
				Bundle bundle1 = new Bundle();
			    // mode 1 marks a request that came through code verification, while
			    // GetMoneyFragment sends mode 0 to the same index 3, which GetMoney maps to
			    // SetPasswordFragment.
			    bundle1.putInt("mode",1);
				// 验证码
				bundle1.putString("checkCode", codeInput.getText().toString());
				fragmentSwitcher.onResult(3,bundle1);	
			}else {
				// 验证码不通过
				ToastUtils.show(newresponse.getErrMsg());
			}
		}
		
		
	}

	@Override
	public void onFailure(Throwable throwable, String apiRequest, Bundle bundle) {
		// Only network failures of the code-send request are handled; a failed verification
		// request shows nothing here.
		if ("https://api.service.example/api/User/SecurityCodeGet".equals(apiRequest)) {
			ToastUtils.show("获取验证码失败");
			if (  countDownTimer !=null){
				countDownTimer.reset();
				countDownTimer.cancel();
			}

		}
			
	}

	// 倒计时
	class CodeCountDownTimer extends CountDownTimer {

		/**
		 * startCountDown builds it with 60 000 ms in total and a tick every 1 000 ms.
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
            //         不可用               0  s以后，       重新可用
			reset();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, truncated: 45 300 ms displays "45s后重试".
			sendCodeButton.setText((millisUntilFinished / 1000) + "s后重试");
		}
		    // 0：短信，2：语音
		public void sendCode(int type) {
			// Greys out and disables the SMS button and the voice row before the request goes out,
			// so no second request can start while the countdown runs; reset undoes each of these
			// steps.
			sendCodeButton.setBackgroundResource(R.drawable.shape_rec_oragin_press);
			sendCodeButton.setEnabled(false);
			voiceLayout.setEnabled(false);
			voiceCodeText.setTextColor(0xFF8F8F8F);
			voiceIcon.setImageResource(R.drawable.voice_code__unenable_icon);
			int userId = UserPrefs.getLogin(getActivity());
			// type comes from startCountDown and picks the channel; the reply arrives as a
			// SecurityCodeGetResponse in onResponse, or in onFailure under this URL.
			String content = RequestJsonBuilder.buildSmsVerify(getActivity(), userId,mobile, false,6,type);
			taskManager.addTask(RequestFactory.requestWithoutHeaders(getActivity(),"https://api.service.example/api/User/SecurityCodeGet",content, SecurityCodeGetResponse.class, null, null, CheckCodeFragment.this));
			taskManager.execute();
		}

		public void reset() {
			// Restores every control that sendCode changed, and also resets the countdown label;
			// it runs when the timer finishes, when a send fails, and in onDestroy.
			sendCodeButton.setEnabled(true);
			sendCodeButton.setBackgroundResource(R.drawable.shape_rec_oragin_nor);
			sendCodeButton.setText("发送短信验证码");
			voiceLayout.setEnabled(true);
			voiceCodeText.setTextColor(0xFFF2351B);
			voiceIcon.setImageResource(R.drawable.voice_code_icon);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so its ticks no longer write to the views of a destroyed
		// fragment.
		if (  countDownTimer !=null){
			countDownTimer.reset();
			countDownTimer.cancel();
		}

	}

}
