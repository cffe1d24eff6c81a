/*
 * Shown when no bank card is bound; its single button opens AddBankNewActivity and closes the
 * withdrawal activity.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.bankcard.AddBankNewActivity;

public class NoCardFragment extends  BaseFragment   implements View.OnClickListener {
	private View  rootView;
	private LayoutInflater   inflater;
	private TextView  bindCardButton;

	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView =inflater.inflate(R.layout.getmoney_nocard, null);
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
		bindCardButton = (TextView)rootView.findViewById(R.id.bind_bank_card_btn);
		
		bindCardButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.bind_bank_card_btn:
			Intent   intent =new Intent();
			intent.setClass(getActivity(),  AddBankNewActivity.class);
			// 绑定银行卡
			startActivity(intent);
			// Finishing the host activity means the user does not return to the no-card screen
			// after adding a card.
			getActivity().finish();
			break;
		}
	}
}
