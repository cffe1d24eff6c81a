/*
 * Fragment for index 1 in GetMoney; it returns layout id 0 and sets up no views.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.view.View;

import com.dravizo.library.baseconfig.BaseFragment;

public class NoPasswordFragment extends  BaseFragment  {
	@Override
	public int getLayoutId() {
		return 0;
	}
	@Override
	public void initView(View v) {

	}
}
