/*
 * Screen for adding a bank card. It collects the bank, branch, province and city, card number,
 * account holder and a verification code, then posts them to the card-save endpoint. Every HTTP
 * result comes back to this activity's onResponse and onFailure. onResponse dispatches by response
 * class and onFailure by request ID. The bank and branch names arrive from other screens as
 * EventBus KeyValue events. The province and city ids arrive from AddressSelectPopuWindow through
 * onAddressSelected. A 60-second SmsCountdownTimer keeps the SMS and voice-code buttons disabled
 * while a code request is pending.
 */
package com.brirovan.yicaifuapp.module.transaction.bankcard;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.task.HttpRequest;
import com.common.util.FormatUtils;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.common.util.RegexUtils;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.module.address.AddressSelectPopuWindow;
import com.dravizo.library.baseconfig.module.address.bean.ProvinceCityGetListResponse;
import com.dravizo.library.baseconfig.module.address.bean.ProvinceCityInfo;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.BankCardSaveResponse;
import com.brirovan.yicaifuapp.bean.BankGetListResponse;
import com.brirovan.yicaifuapp.bean.SecurityCodeGetResponse;
import com.brirovan.yicaifuapp.common.view.CheckSwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddBankNewActivity extends BaseActivity implements View.OnClickListener ,AddressSelectPopuWindow.OnAddressSelectedListener{

	private LinearLayout mainLayout;
	private TextView bankNameView,subBranchNameView,addressView,phoneView;
	public CheckSwitchButton switchDefault;
	private EditText cardNumberEdit,accountNameEdit,verifyCodeEdit;
    private Button saveButton;
    public String userToken;
    public boolean isDefault;
    /**
     * Never assigned here, so the save request sends its default of 0.
     */
    private int bankType ;
    private AddressSelectPopuWindow addressPopup;
    /**
     * These hold the last picked names and are passed back to the popup to preselect them.
     */
    private String selectProvince,selectCity;
    private List<ProvinceCityInfo > provinceList = new ArrayList<>();
	private List<ProvinceCityInfo>cityList = new ArrayList<>();
	/**
	 * Both stay 0 until an address is picked. They are sent in the save request and in the branch
	 * search.
	 */
	private int provinceId,cityId;
	private TextView sendCodeView;
	private ImageView voiceCodeIcon;
	private ImageView bankIconView;
	/**
	 * Holds the latest timer only, since each send creates a new one. onFailure, onResponse and
	 * onDestroy reset and cancel through this reference.
	 */
	private SmsCountdownTimer smsTimer ;
	private List<BankListInfo> bankList = new ArrayList<>();
    
	@Override
	protected void initdata() {
		baseNewTitleBarView.setCenterTitle("添加银行卡");
		int userId = UserPrefs.getLogin(this);
		// The empty JSON body is kept in userToken because tryAgain reuses it for the same
		// province and city request.
		userToken = RequestJsonBuilder.emptyJsonObject(this);
		//获取地址数据
		HttpRequest request = RequestFactory.requestWithoutHeaders(this,
				"https://api.service.example/api/Common/ProvinceCityGetList", userToken, ProvinceCityGetListResponse.class,
				null, null, this);
		excuetTaskManager.addTask(request);
	}

	@Override
	protected void initview() {
		setContentView(R.layout.add_bank_new);
		mainLayout = (LinearLayout) findViewById(R.id.bank_main_layout);
		switchDefault = (CheckSwitchButton) findViewById(R.id.is_default);
		subBranchNameView = (TextView) findViewById(R.id.bank_sub_name_textView);
		addressView = (TextView) findViewById(R.id.bank_address_textView);
		bankIconView = (ImageView) findViewById(R.id.bank_icon);
		saveButton = (Button) findViewById(R.id.btnSave);
		bankNameView = (TextView) findViewById(R.id.bank_name_editText);
		// Length limits: bank name 30, account holder 6, phone 11 and code 6 characters.
		bankNameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		cardNumberEdit = (EditText) findViewById(R.id.bank_number_editText);
		cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		accountNameEdit = (EditText) findViewById(R.id.bank_user_name_editText);		
		accountNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		phoneView = (TextView) findViewById(R.id.phone_name);
		phoneView.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		sendCodeView = (TextView) findViewById(R.id.send_identifying_code);
		sendCodeView.setOnClickListener(this);
		voiceCodeIcon = (ImageView) findViewById(R.id.voice_icon_id);
		voiceCodeIcon.setOnClickListener(this);
		verifyCodeEdit = (EditText) findViewById(R.id.regist_identifying_code);
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		switchDefault.setChecked(false);
		// The phone field is prefilled from the stored mobile through formatMobile. This displayed
		// text is what the code request and the save request send.
		phoneView.setText(FormatUtils.formatMobile(UserPrefs.getMobile(context)));
	}

	@Override
	protected void setListeners() {
		// The card number may show spaces from this formatting. submitBankCard strips them before
		// sending.
		FormatUtils.formatBankCardInput(cardNumberEdit);
		subBranchNameView.setOnClickListener(this);
		// isDefault tracks the switch. setChecked(false) in initview runs before this listener is
		// attached, so isDefault keeps its field default of false.
		switchDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
					isDefault = isChecked;
			}
		});
		addressView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		bankNameView.setOnClickListener(this);
		subBranchNameView.setOnClickListener(this);
	}
	
	/**
	 * Counts down while a code request is pending. On finish it restores the send and voice
	 * controls.
	 */
	class SmsCountdownTimer extends CountDownTimer{

		public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resetSendCodeView();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds are truncated, so 59500 ms shows as 59.
			sendCodeView.setText((millisUntilFinished/1000 )+ "s后重试");
		}
		
		/**
		 * Disables and greys both controls before sending, which blocks a second request until a
		 * reset. The phoneType comes from the caller: 0 for SMS, 2 for voice.
		 */
		public void requestSecurityCode(int phoneType){
			sendCodeView.setTextColor(0xff8f8f8f);
			sendCodeView.setEnabled(false);
			voiceCodeIcon.setEnabled(false);
			voiceCodeIcon.setImageResource(R.drawable.voice_code__unenable_icon);
			int userId = UserPrefs.getLogin(context);
			String userToken = RequestJsonBuilder.buildSmsVerify(context, userId,
					phoneView.getText().toString(), true, 9, phoneType);
			HttpRequest request = RequestFactory.requestWithoutHeaders(context,
					"https://api.service.example/api/User/SecurityCodeGet", userToken, SecurityCodeGetResponse.class,
					null, null, AddBankNewActivity.this);
			// This queues and executes immediately. The response arrives in onResponse as a
			// SecurityCodeGetResponse.
			excuetTaskManager.addTask(request);
			excuetTaskManager.execute();
		}
		 
		public void resetSendCodeView() {
			sendCodeView.setEnabled(true);
			sendCodeView.setText("发送验证码");
			sendCodeView.setTextColor(0xff0099ff);
			voiceCodeIcon.setEnabled(true);
			voiceCodeIcon.setImageResource(R.drawable.voice_code_icon);
		}
		
	}
	
	/**
	 * Checks that the phone is present and valid before starting anything. The timer is started
	 * before the request so the countdown shows at once.
	 */
	private void sendSmsCode(int phoneType) {
		if (TextUtils.isEmpty(phoneView.getText().toString())) {
			ToastUtils.show( "手机号不能为空");
		} else if (!RegexUtils.isMobile(phoneView.getText().toString())) {
			ToastUtils.show( "手机号格式不正确");
		//获取验证码倒计时
		} else {
				smsTimer = new SmsCountdownTimer(60000, 1000);
				smsTimer.start();
				smsTimer.requestSecurityCode(phoneType);
		}
	}
	
	/**
	 * There is no phone check here because the voice-code click validates the phone before showing
	 * the confirm dialog.
	 */
	private void sendVoiceCode(int phoneType){
		smsTimer = new SmsCountdownTimer(60000, 1000);
		smsTimer.start();
		smsTimer.requestSecurityCode(phoneType);
	}
	
	/**
	 * Dispatches on the key string. An empty or null name in the value leaves the view unchanged.
	 */
	@Override
	public void eventBusHandler(KeyValue kv) {
		// 选择银行名称
		if ("EVENTBUS_COMMON_KEY_SELECT_BANK_ITEM_INFO".equals(kv.key)) {
			BankListInfo listInfo = (BankListInfo)kv.value;
			if (listInfo != null && !TextUtils.isEmpty(listInfo.getName())) {
				bankNameView.setText(listInfo.getName());
			}
		// 选择支行名称
		} else if ("EVENTBUS_COMMON_KEY_SELECT_BANK_STUB_ITEM_INFO".equals(kv.key)) {
			BankBranchDataBean listInfo = (BankBranchDataBean)kv.value;
			if (listInfo != null && !TextUtils.isEmpty(listInfo.getBranchName())) {
				subBranchNameView.setText(listInfo.getBranchName());
			}
		}
	}

	@Override
	public void onAddressSelected(String province, String city,
			String district) {
		// The ids are read from the popup, not from the arguments. district is ignored because the
		// county column is hidden.
		provinceId = addressPopup.getSelectProvincesId();
		cityId = addressPopup.getSelectCityId();
		selectProvince = province;
		selectCity = city;
		addressView.setText(selectProvince+" "+selectCity);
	}

	@Override
	public void onFailure(Throwable arg0, String requestID, Bundle arg2) {
		// Only a failed code request is handled. It resets and cancels the timer so the user can
		// retry at once.
		if ("https://api.service.example/api/User/SecurityCodeGet".equals(requestID)) {
			ToastUtils.show("获取验证码失败");
			if (smsTimer != null) {
				smsTimer.resetSendCodeView();
				smsTimer.cancel();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so it does not tick against this activity after destroy.
		if (smsTimer != null) {
			smsTimer.resetSendCodeView();
			smsTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click, including save, is refused while the network is disconnected.
		if (!NetworkUtils.isConnected(this)) {
			ToastUtils.show( "网络已断开,请检查网络!");
			return;
		}
		switch (v.getId()) {
		case R.id.bank_name_editText:
			openBankSelector();
			break;
		case R.id.bank_address_textView:
			openAddressPicker();
			break;
		  case R.id.bank_sub_name_textView:
			  openBankSearch();
			  break;
		case R.id.send_identifying_code:
			sendSmsCode(0);
			break;
		case R.id.voice_icon_id:
			if (TextUtils.isEmpty(phoneView.getText().toString())) {
				ToastUtils.show( "手机号不能为空");
			} else if (!RegexUtils.isMobile(phoneView.getText().toString())) {
				ToastUtils.show( "手机号格式不正确");
			} else {
				// The voice code is requested only after the user confirms this dialog, and it is
				// sent with phoneType 2.
				DateDialogUtils.showDualButtonDialog(
						context,
						"您的手机将收到一个系统拨打的电话,请放心接听并填写您听到的4位验证码",
						"取消", "确定", "语音验证码", null,
						new ConfirmDialog.ButtonClickListener() {
							@Override
							public void onClick(View view) {
								sendVoiceCode(2);
							}
						}, true);
			}
			break;
		case R.id.btnSave:
			//确认保存
			submitBankCard();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Checks fields in order and shows one toast, for the first empty field only. It returns true
	 * only when none is empty. Formats are not checked, apart from what the input filters enforce.
	 */
	private boolean validateInput() {
		boolean isValid = false;
		if (TextUtils.isEmpty(bankNameView.getText().toString())) {
			ToastUtils.show("银行名称不能为空");
		} else if (TextUtils.isEmpty(addressView.getText().toString())) {
			ToastUtils.show("银行所在地不能为空");
		} else if (TextUtils.isEmpty(bankNameView.getText().toString())) {
			ToastUtils.show("开户行名称不能为空");
		} else if (TextUtils.isEmpty(cardNumberEdit.getText().toString())) {
			ToastUtils.show("银行卡号不能为空");
		} else if (TextUtils.isEmpty(subBranchNameView.getText().toString())) {
			ToastUtils.show("银行分支行不能为空");
		} else if (TextUtils.isEmpty(accountNameEdit.getText().toString())) {
			ToastUtils.show("开户人不能为空");
		} else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
			ToastUtils.show("验证码不能为空");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Each response type is handled by its own independent if. A bean matches at most one of them.
	 */
	@Override
	public void onResponse(Object bean, String requestID, Bundle arg2) {
		// 地址
		if (bean != null && bean instanceof ProvinceCityGetListResponse) {
			ProvinceCityGetListResponse data = (ProvinceCityGetListResponse) bean;
			if (data.isSuccess()) {
				provinceList = data.getData().getProvinceList();
				cityList = data.getData().getCityList();
				// Matches the stored ids against the lists and writes the names into addressView.
				// Province and city names are joined with no space, unlike onAddressSelected,
				// which adds one. With ids still 0, only a list entry whose id is 0 would match.
				for (int i = 0; i < provinceList.size(); i++) {
					if (provinceId == provinceList.get(i).getId()) {
						provinceId = provinceList.get(i).getId();
						addressView.setText(provinceList.get(i).getName());
					}
				}
				for (int i = 0; i < cityList.size(); i++) {
					if (cityId == cityList.get(i).getId()) {
						cityId = cityList.get(i).getId();
						addressView.setText(addressView.getText().toString() + cityList.get(i).getName());
					}
				}
			}
		}
		// 获取银行列表
		if (bean != null && bean instanceof BankGetListResponse) {
			BankGetListResponse data = (BankGetListResponse) bean;
			if (data.isSuccess()) {
				bankList = data.getData();
			}
		}
		// 提交数据返回
		if (bean != null && bean instanceof BankCardSaveResponse) {
			BankCardSaveResponse data = (BankCardSaveResponse) bean;
			// On success the screen sets RESULT_OK, posts the reload key for the card list and
			// closes. On failure it shows the server message and stays open.
			if (data.isSuccess()) {
				ToastUtils.show("保存成功");
				setResult(RESULT_OK);
				EventBus.getDefault().post(new KeyValue<String, BankCardSaveResponse>(
						"TrancationSettingBankCardFragment_Reload_Data", data));
				finish();
			} else {
				ToastUtils.show(data.getErrMsg());
			}
		}
		// 发送验证码
		if (bean != null && bean instanceof SecurityCodeGetResponse) {
			SecurityCodeGetResponse data = (SecurityCodeGetResponse) bean;
			if (data.isSuccess()) {
				ToastUtils.show("验证码已发送");
			} else {
				ToastUtils.show(data.getErrMsg());
				// A failed code response resets the controls so another code can be requested
				// before the 60 seconds run out.
				if (smsTimer != null) {
					smsTimer.resetSendCodeView();
					smsTimer.cancel();
				}
			}
		}
	}

	@Override
	public void tryAgain(int postCode) {
		//地址请求拉取
		//获取地址数据
		HttpRequest request = RequestFactory.requestWithoutHeaders(this,
				"https://api.service.example/api/Common/ProvinceCityGetList", userToken, ProvinceCityGetListResponse.class,
				null, null, this);
		excuetTaskManager.addTask(request);
		excuetTaskManager.execute();
	}
	
	private void submitBankCard() {
		if (validateInput()) {
			// Any exception while building or queueing is printed and swallowed. In that case no
			// request is sent and no message is shown.
			try {
				int userId = UserPrefs.getLogin(this);
				String bankName =  bankNameView.getText().toString();
				String bankSubName =  subBranchNameView.getText().toString();
				String carNumber = cardNumberEdit.getText().toString().replace(" ", "");
				String name = accountNameEdit.getText().toString();
				String requestJson = RequestJsonBuilder.buildBankCard(this, userId, bankName, provinceId, cityId, bankSubName, name, carNumber, isDefault, bankType,
						phoneView.getText().toString(),verifyCodeEdit.getText().toString());
				HttpRequest request = RequestFactory.requestWithoutHeaders(this,
						"https://api.service.example/api/User/BankCardSave", requestJson,
						BankCardSaveResponse.class, null, null, this);
				excuetTaskManager.addTask(request);
				excuetTaskManager.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
  
	private void openAddressPicker(){
		// The popup is created once and reused. It opens on the last picked province and city, and
		// the county column is hidden.
		if(addressPopup == null){
			addressPopup = new AddressSelectPopuWindow(this, this);
		}
		addressPopup.show(selectProvince, selectCity, ""); // 默认显示当前地址
		addressPopup.setCountyVisible(false);
	}
	
	//选择银行
	private void openBankSelector(){
		// Needs a card number first. The chosen bank comes back through eventBusHandler.
		if(!TextUtils.isEmpty(cardNumberEdit.getText().toString())){
			ActivityRouter.invokeActivity(
					(Context) this,
					"SelectBankCardActivity",
					(RouteParams) null);
		}else{
			ToastUtils.show("请完整填写银行卡号");
		}
	}
	
	//搜索开户行
	private void openBankSearch(){
		// Needs the card number, bank name and address. The picked ids and the bank name go to the
		// search screen, and the chosen branch comes back through eventBusHandler.
		if(!TextUtils.isEmpty(cardNumberEdit.getText().toString())
				&&!TextUtils.isEmpty(bankNameView.getText().toString())
				&&!TextUtils.isEmpty(addressView.getText().toString())){
			RouteParams params = new RouteParams();
			params.put("provinceId", provinceId);
			params.put("cityId", cityId);
			params.put("bankName",bankNameView.getText().toString());
			ActivityRouter.invokeActivity(AddBankNewActivity.this, "BankSearchActivity",
					params); 
		}else{
			ToastUtils.show("请完整填写银行卡信息");
		}
	}
	
}
