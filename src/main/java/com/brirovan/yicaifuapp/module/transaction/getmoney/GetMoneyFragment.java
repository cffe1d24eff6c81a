/*
 * Shows the withdrawal form: the bank card, the amount field, a switch that withdraws the whole
 * balance, and the commit button. Its data is the WithdrawalConditionGet that GetMoney passes in
 * its arguments. setupViews fills the views from it, and the card dialog writes the chosen card
 * back into it through onBankCardLoaded. The switch and the amount field update each other through
 * their listeners. On commit, checkAmount checks the amount against the minimum and the available
 * balance, then the amount and card details go to the host with onResult(3, ...) and mode 0.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.WithdrawalConditionGet;
import com.brirovan.yicaifuapp.bean.WithdrawalConditionGetBankCard;
import com.brirovan.yicaifuapp.common.view.BankCardSelectDialog;
import com.brirovan.yicaifuapp.common.view.CheckSwitchButton;

public class GetMoneyFragment extends BaseFragment  implements View.OnClickListener, BankCardCallback {
	private View        rootView;		
	private LayoutInflater        inflater;		
	private CheckSwitchButton    getAllSwitch;
	private TextView    commitButton;
	private EditText   amountInput;
	private ImageView    bankIcon;
	// 银行卡
	private TextView    bankName;
	// 尾号
	private TextView    bankNumber;
	// 到账时间
	private TextView  arrivalTimeText;
	//====================    提现条件       ====================
	private  WithdrawalConditionGet      withdrawalCondition;
	//======================  	回调   ====================
	private ResultCallback       fragmentSwitcher;
	//======================  	银行卡选择   ====================
	private LinearLayout         bankLayout;
	//----------------  支付密码错误次数 >= 4,   压制功能不可用    ----------------
	private  int    errorCountOverLimit=0;
	//----------------  支付密码错误次数 = 3,    功能可用    ----------------
	private  int    errorCountAtLimit=1;
	//----------------  支付密码错误次数 <3,     功能可用    ----------------
	private  int    errorCountBelowLimit=1;

	/**
	 * The host activity must implement ResultCallback, or this cast throws on attach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fragmentSwitcher  =(  ResultCallback  )activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		// rootView is reused, so the layout is inflated once, while setupViews runs again on each
		// onCreateView.
		if (rootView ==null){
			rootView = inflater.inflate(R.layout.getmoney_layout,null);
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
		bankIcon = (ImageView)rootView.findViewById(R.id.getmoney_bank_icon);
		bankName = (TextView)rootView.findViewById(R.id.getmoney_bank_name);
		bankNumber = (TextView)rootView.findViewById(R.id.getmoney_bank_number);
		arrivalTimeText = (TextView)rootView.findViewById(R.id.getmoney_time);
		amountInput = (EditText)rootView.findViewById(R.id.getmoney_count);
		// Numeric input, so the amount is entered as a whole number that Integer.parseInt can
		// read.
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_NORMAL);
		bankLayout = (LinearLayout)rootView.findViewById(R.id.getmoney_bank_layout);
        commitButton = (TextView)rootView.findViewById(R.id.getmoney_commit_btn);
        commitButton.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		getAllSwitch = (CheckSwitchButton)rootView.findViewById(R.id.get_all_money);
		// 默认setting中不勾选
		getAllSwitch.setChecked(false);
		getAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				// Checking the switch fills in the full available amount; unchecking clears the
				// field only while it still holds that amount, so an amount the user typed is
				// kept.
				if (isChecked == true) {
					//-------------------    getEnabledAmount 可用余额-------------
					amountInput.setText(withdrawalCondition.getEnabledAmount()+"");
				} else if (amountInput.getText().toString().equals(withdrawalCondition.getEnabledAmount()+"")) {
					amountInput.setText("");
				}
			}
		});
		amountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Keeps the switch in step with the text: it is on only when the parsed integer
				// equals the available amount, and off for empty or unparsable text.
				if (editable.toString().length() > 0) {
					try {
						int amount = Integer.parseInt(editable.toString());
						if (amount == withdrawalCondition.getEnabledAmount()) {
							getAllSwitch.setChecked(true);
						} else {
							getAllSwitch.setChecked(false);
						}
					} catch (NumberFormatException e) {
						getAllSwitch.setChecked(false);
					}
				} else {
					getAllSwitch.setChecked(false);
				}
			}
		});
		Bundle arguments=getArguments();
		if (arguments !=null){
			withdrawalCondition  =(WithdrawalConditionGet)arguments.getSerializable("withdrawalConditionGet");

			if (   withdrawalCondition !=null  ){
				//  ====================  压制不可用  ==================
				if (   withdrawalCondition.getAllowErrorCount()==0){
					commitButton.setEnabled(false);
					commitButton.setBackgroundResource(R.drawable.shape_delete);
					commitButton.setText("请"+withdrawalCondition.getAfterMinutesTitle()+"后再试");
				}

				//  ====================  提现金额提示  ==================
				amountInput.setHint("提现金额不少于"+withdrawalCondition.getMinWithdrawAmount()+"元");
				//  ====================  到账时间    ==================
				arrivalTimeText.setText("预计"+withdrawalCondition.getArrivalTime()+"前到账");
				//  ==================== 判断是否加载银行卡信息    ==================

				WithdrawalConditionGetBankCard  bankCard=withdrawalCondition.getBankCard();
				if (  bankCard !=null){
					bankName.setText(bankCard.getBank());
					// Shows only the last four digits, for example "6222020200001234" becomes
					// "尾号1234"; a number of four or fewer characters leaves the label unchanged.
					if (bankCard.getCardNo().length()>4){
						String  tail = bankCard.getCardNo().substring(bankCard.getCardNo().length()-4);
						bankNumber.setText("尾号"+tail);
					}
					// The icon is 20 dp in pixels, for example 60 px at density 3.0.
					int  iconSize=(int)( ScreenUtil.getDensity(getActivity())*20);
					Glide.with(getActivity()).load("https://img.service.example//"+bankCard.getBankIcon()).override(iconSize,iconSize).into(bankIcon);
				}
			}

		}
	}

	/**
	 * With a minimum of 100 and 500 available, "50" and "600" are each rejected with their own
	 * toast and "300" passes; it returns true only when the amount is inside both limits.
	 */
	private boolean checkAmount() {
		boolean valid = false;
		try {
			String text = amountInput.getText().toString();
			if (TextUtils.isEmpty(text)) {
				ToastUtils.show("提现金额不能为空");
			} else {
				int amount = Integer.parseInt(text);
				if (amount < withdrawalCondition.getMinWithdrawAmount()) {
					ToastUtils.show("最低取现金额不能小于" + withdrawalCondition.getMinWithdrawAmount());
				} else if (amount > withdrawalCondition.getEnabledAmount()) {
					ToastUtils.show("金额大于可提现金额 ");
				} else {
					valid = true;
				}
			}
		} catch (NumberFormatException e) {
			// Text too long for an int, such as "99999999999", fails to parse and lands here.
			ToastUtils.show("请检查提现金额格式是否正确");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valid;

	}


	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.getmoney_bank_layout:
			// 切换银行卡
			new BankCardSelectDialog(getActivity(),withdrawalCondition.getBankCardList(),this).showDialog();
			break;
		case R.id.getmoney_commit_btn:
			if (checkAmount()) {
				try {
					// checkAmount has already parsed the same text, so this parse gives the amount
					// it accepted.
					int moneyFloat = Integer.parseInt(amountInput.getText().toString());
					Bundle bundle = new Bundle();
					bundle.putInt("mode", 0);
					// The card sent is the one shown: the default, or the one picked in
					// onBankCardLoaded.
					bundle.putInt("userBankId",withdrawalCondition.getBankCard().getId());
					bundle.putInt("amount",moneyFloat);
					Log.d("TAG", "moneyFloat====="+moneyFloat);
					bundle.putString("bank", withdrawalCondition.getBankCard().getBank());
					bundle.putString("cardNo",withdrawalCondition.getBankCard().getCardNo());
					bundle.putString("arrivalTime",withdrawalCondition.getArrivalTime());
					// Index 3 makes GetMoney open SetPasswordFragment on the back stack; mode 0
					// marks a withdrawal request with its amount and card.
					fragmentSwitcher.onResult(3, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onBankCardLoaded(WithdrawalConditionGetBankCard card) {
		// The chosen card replaces the one in the shared condition object, so the commit handler
		// sends this card's id, bank and number.
		withdrawalCondition.setBankCard(card);
		bankName.setText(card.getBank());
		if (card.getCardNo().length()>4){
			String  tail = card.getCardNo().substring(card.getCardNo().length()-4);
			bankNumber.setText("尾号"+tail);
		}
		int  iconSize=(int)( ScreenUtil.getDensity(getActivity())*20);
		Glide.with(getActivity()).load("https://img.service.example//"+card.getBankIcon()).override(iconSize,iconSize).into(bankIcon);
	}
}
