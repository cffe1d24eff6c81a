/*
 * Declares the callback that receives a loaded withdrawal bank card.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import com.brirovan.yicaifuapp.bean.WithdrawalConditionGetBankCard;

public interface BankCardCallback {
	public void onBankCardLoaded(WithdrawalConditionGetBankCard bank);
}
