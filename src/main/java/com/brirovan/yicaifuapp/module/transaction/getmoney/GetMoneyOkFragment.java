/*
 * Shows the confirmation after a withdrawal, built from the "amount" and "arrivalTime" arguments.
 * The OK button returns the amount to the calling activity as the "cash" extra with RESULT_OK,
 * then finishes the host activity.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.WithdrawCashActivity;

public class GetMoneyOkFragment extends BaseFragment  implements View.OnClickListener {
	private View        rootView;
	private LayoutInflater   inflater;
	// 确定
	private TextView  okButton;
	private TextView   resultText;
	/**
	 * Set from the arguments in setupViews and read again in onClick; Bundle.getInt gives 0 when
	 * there is no "amount".
	 */
	public  int   amount;

	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView =inflater.inflate(R.layout.getmoney_ok, null);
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
		okButton = (TextView)rootView.findViewById(R.id.getmoney_ok_btn);
		resultText = (TextView)rootView.findViewById(R.id.getmoney_ok_text);
		okButton.setOnClickListener(this);
		Bundle  arguments =getArguments();
		if (arguments !=null){
			// amount
			amount  =arguments.getInt("amount");
			Log.d("TAG", "amount====="+amount);
			String  arrivalTime = arguments.getString("arrivalTime");
			resultText.setText("您申请的"+amount+"元提现已成功,预计将在"+arrivalTime+"前到账");
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.getmoney_ok_btn:
				//====================  跳转提取现金  ====================
				Intent intent =new Intent( getActivity(), WithdrawCashActivity.class);
				// The caller that started this flow for a result receives the withdrawn amount
				// under "cash".
				intent.putExtra("cash",amount);
				getActivity().setResult( Activity.RESULT_OK,intent );
				getActivity().finish();
				break;
		}
	}
}
