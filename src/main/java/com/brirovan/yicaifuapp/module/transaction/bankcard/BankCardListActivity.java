/*
 * Shows the user's bank card list by building its whole view from a TrancationSettingDelegate set
 * up to show bank cards and hide addresses, then sets the screen title. The delegate lives as long
 * as the activity and is released in onDestroy.
 */
package com.brirovan.yicaifuapp.module.transaction.bankcard;

import android.os.Bundle;

import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingDelegate;

public class BankCardListActivity extends BaseActivity {

    /**
     * Created with the activity; createView must run before release, which happens in onDestroy.
     */
    private TrancationSettingDelegate delegate = new TrancationSettingDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrancationSettingDelegate.TrancationSettingParams params
                = new TrancationSettingDelegate.TrancationSettingParams();
        params.showAddress = false;
        params.showBankCard = true;
        params.addressMode = 0;
        // The delegate builds the entire content view from these params.
        setContentView(delegate.createView(context, params));
        baseNewTitleBarView.setCenterTitle("我的银行卡");

        setupViews();
    }

    private void setupViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs after the superclass teardown.
        delegate.release();
    }
}
