/*
 * Hosts the cash-withdrawal flow and chooses which step fragment fills R.id.content_layout.
 * initdata requests the user's withdrawal conditions, and onResponse uses the returned card and
 * withdraw-code flag to pick the first screen. Each step fragment then calls onResult with an
 * index and a Bundle to move the flow along, and replaceFragment builds the matching fragment and
 * swaps it in. replaceFragment needs fragmentManager, which initview sets.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.WithdrawalConditionGet;
import com.brirovan.yicaifuapp.bean.WithdrawalConditionGetBankCard;
import com.brirovan.yicaifuapp.bean.WithdrawalConditionGetResponse;

public class GetMoney extends BaseActivity implements  ResultCallback  {
    /**
     * The fragment most recently created by replaceFragment; each call overwrites it.
     */
    private Fragment  currentFragment;
	private FragmentManager    fragmentManager;
	/**
	 * Copy of the last successful conditions reply; GetMoneyFragment gets the same object through
	 * its arguments.
	 */
	private WithdrawalConditionGet    withdrawalCondition;
	@Override
	protected void initdata() {
		try {
			// Sends only the logged-in user id. If building or queueing the request throws, the
			// stack trace is printed and no step screen is shown.
			String content = RequestJsonBuilder.buildUserOnly(this,UserPrefs.getLogin(this));
			excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this,"https://api.service.example/api/User/WithdrawalConditionGet",content, WithdrawalConditionGetResponse.class, null, null, this));
			excuetTaskManager.execute();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	protected void initview() {
		setContentView(R.layout.get_money);
		baseNewTitleBarView.setCenterTitle("提取现金");
		fragmentManager=getFragmentManager();
	}

	@Override
	protected void setListeners() {
		
	}


	private Fragment replaceFragment(int index, Bundle bundle) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		switch (index) {
		// =====================  没有绑定银行卡  ==================
		case 0:
			currentFragment=new NoCardFragment();
			transaction.replace(R.id.content_layout, currentFragment);
			break;
		// =====================  没有设置提现密码  ==================
		case 1:
			currentFragment=new NoPasswordFragment();
			transaction.replace(R.id.content_layout, currentFragment);
			break;
		// ===================== 提取现金  ==================
		case 2:
			currentFragment=new GetMoneyFragment();
			transaction.replace(R.id.content_layout, currentFragment);
			break;
		// ===================== 设置提取密码  ==================
		case 3:
			currentFragment=new SetPasswordFragment();
			// Only the set-password step goes on the back stack, so Back from it returns to the
			// form or code screen that opened it; every other step replaces the content with no
			// history.
			transaction.addToBackStack(null);
			transaction.replace(R.id.content_layout, currentFragment);
			break;
		// =====================  提现成功   ==================
		case 4:
			currentFragment=new GetMoneyOkFragment();
			transaction.replace(R.id.content_layout, currentFragment);
			break;
		// ===================== 短信验证码   ==================
		case 5:
			currentFragment=new CheckCodeFragment();
			transaction.replace(R.id.content_layout, currentFragment);
			break;
		// ===================== 设置提取密码成功   ==================
		case 6:
			currentFragment=new SetPasswordOkFragment();
			transaction.replace(R.id.content_layout, currentFragment);
			break;
		}
		// Arguments are attached before commit so the new fragment can read them in onCreateView;
		// a null bundle just means the fragment has no arguments.
		currentFragment.setArguments(bundle);
		transaction.commit();
		return currentFragment;
	}
	@Override
	public void onResult(int index, Bundle bundle) {
        // Step fragments drive the flow through this: GetMoneyFragment and CheckCodeFragment both
        // pass 3 to open the set-password step, with mode 0 and mode 1 respectively.
        replaceFragment(index,bundle);
	}

	
	
	@Override
	public void onResponse(Object o, String apiRequest, Bundle bundle) {
		if (o != null && o instanceof WithdrawalConditionGetResponse) {
			WithdrawalConditionGetResponse response = (WithdrawalConditionGetResponse) o;
			if (response.isSuccess()) {
				//====== 获取  bankcard  ================
				WithdrawalConditionGet withdrawalConditionGet=response.getData();
				if (withdrawalConditionGet != null){
					withdrawalCondition=withdrawalConditionGet;
					WithdrawalConditionGetBankCard withdrawalConditionGetBankCard=withdrawalConditionGet.getBankCard();

					// The withdraw form opens only when all three hold. For example, card id 7
					// with a withdraw code gives index 2 with the conditions in the bundle; a
					// missing card or id 0 gives index 0; card id 7 without a code gives index 5,
					// the code check.
					if (withdrawalConditionGetBankCard !=null &&
							withdrawalConditionGet.isHasWithdrawCode() && withdrawalConditionGetBankCard.getId()>0){
						Bundle bundle1 = new Bundle();
						bundle1.putSerializable("withdrawalConditionGet", withdrawalConditionGet);
						replaceFragment(2,bundle1);
					}else {
						// A missing card counts as id 0, so it takes the same no-card branch.
						int id = withdrawalConditionGetBankCard !=null ?withdrawalConditionGetBankCard.getId():0;
						if (id == 0){
						//================ 没有绑定银行卡   ================
						 replaceFragment(0,null);
						}else if (   !withdrawalConditionGet.isHasWithdrawCode()){
						 // ========== 设置提取密码    ==================
						  replaceFragment(5,null);
						}
					 }


				}

			}else {
				//==================== 获取提取金额信息失败  ====================
				ToastUtils.show(response.getErrMsg());
			}

		}
	}
}
