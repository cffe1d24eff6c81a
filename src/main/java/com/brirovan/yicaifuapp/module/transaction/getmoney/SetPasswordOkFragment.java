/*
 * Shows the screen confirming that the withdrawal password was set. Its one button reopens the
 * GetMoney activity. The layout is inflated once and kept in rootView, and each onCreateView call
 * binds the button's click listener again.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.brirovan.yicaifuapp.R;

public class SetPasswordOkFragment extends BaseFragment implements View.OnClickListener {
	private TextView okButton;
	private LayoutInflater inflater;
	private View rootView;
	private ResultCallback callback; 	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback=(ResultCallback)activity;
	}
	
	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives view re-creation, so the same inflated tree is returned each time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.set_getmoney_password_ok, null);
		}
		this.inflater = inflater;
		bindViews();
		return rootView;
	}
	
	@Override
	public void initView(View view) {
	}	
	
	/**
	 * 绑定控件
	 */
	private void bindViews() {
		okButton=(TextView)rootView.findViewById(R.id.set_getmoney_password_ok_btn);
		okButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the analytics agent before handling it.
		VdsAgent.onClick(this, v);
		switch(v.getId()){
		case R.id.set_getmoney_password_ok_btn:
			Intent intent =new Intent();
			// FLAG_ACTIVITY_CLEAR_TOP brings a running GetMoney instance forward and closes the
			// activities above it. Request code 3 tags the result.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(getActivity(), GetMoney.class);
			startActivityForResult(intent, 3);
			break;		
		}
	}
}
