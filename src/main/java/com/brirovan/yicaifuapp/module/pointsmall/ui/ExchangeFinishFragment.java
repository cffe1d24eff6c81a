/*
 * Shows the outcome of an exchange. It picks a success or failure icon and title from the boolean
 * "result" argument, and its button sends code 1 with no data to the host activity.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.brirovan.yicaifuapp.R;

/**
 * 兑换完成界面
 *
 */
public class ExchangeFinishFragment extends BaseFragment implements View.OnClickListener {

	public Activity activity;
	public View rootView;
	public ResultCallback switchListener;
	/**
	 * Set from the "result" argument in showResult; it stays false when there are no arguments.
	 */
	public boolean success;

	public ImageView statusIcon;
	public TextView statusTitle;
	public TextView statusText;
	public Button confirmButton;

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void setupView(View view) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.switchListener = (ResultCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is reused, but initViews, bindListeners and showResult run on every call, so
		// the page always reflects the current arguments.
		if (null == this.rootView) {
			this.rootView = inflater.inflate(R.layout.exchange_finish_layout, null);
		}

		this.initViews();
		this.bindListeners();
		this.showResult();
		return this.rootView;
	}

	public void showResult() {
		Bundle params = this.getArguments();
		// Without arguments the icon, title and text keep their layout defaults.
		if (null != params) {
			this.success = params.getBoolean("result");
			if (this.success) {
				this.statusIcon.setBackgroundResource(R.drawable.icon_exchange_success);
				this.statusTitle.setText("兑换成功");
				// The extra status text is visible only on success.
				this.statusText.setVisibility(View.VISIBLE);
			} else {
				this.statusIcon.setBackgroundResource(R.drawable.icon_exchange_failure);
				this.statusTitle.setText("兑换失败");
				this.statusText.setVisibility(View.GONE);
			}
		}
	}

	public void initViews() {
		this.statusIcon = (ImageView) this.rootView.findViewById(R.id.img_exchange_status);
		this.statusTitle = (TextView) this.rootView.findViewById(R.id.tv_exchange_status);
		this.statusText = (TextView) this.rootView.findViewById(R.id.tv_status);
		this.confirmButton = (Button) this.rootView.findViewById(R.id.btn_exchange_status);

	}

	public void bindListeners() {
		this.confirmButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_exchange_status:
			// Code 1 with null data; what happens next is decided by the host activity.
			this.switchListener.onResult(1, null);
			break;
		default:
			break;
		}
	}
}
