/*
 * Hosts a two-step password flow in one container. It opens on the mobile-verification fragment
 * (code 0), and when a step reports back through onResult it swaps in the fragment for that code.
 * Code 1 shows ChangePasswordFragment with an open transition and passes it the bundle from the
 * previous step.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.brirovan.yicaifuapp.R;

/**
 * 忘记密码的框架
 */

public class ChangePassword extends BaseActivity implements ResultCallback {
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    @Override
    protected void initdata() {

    }

    @Override
    protected void initview() {
        this.setContentView(R.layout.change_password_framelayout);

        fragmentManager = this.getFragmentManager();
        showFragment(0); // 设置确认手机号界面, 状态码: 0.
    }

    @Override
    protected void setListeners() {
    }

    /**
     * The bundle is attached only for code 1, after the replace is committed.
     * ChangePasswordFragment reads mobile and code from it when the user submits. Any other code
     * commits an empty transaction and keeps the current fragment.
     */
    @Override
    public void onResult(int code, Bundle bundle) {
        showFragment(code);
        if (code == 1 && currentFragment != null) {
            currentFragment.setArguments(bundle);
        }
    }

    /**
     * 显示不同的fragment
     *
     * @param code 状态码
     */
    private Fragment showFragment(int code) {

        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        switch (code) {
            case 0:
                // 都要加到framelayout上
                currentFragment = new VerificationMobileFragment();
                fragmentTransaction.replace(R.id.content_layout, currentFragment);
                break;
            case 1:
                // 这个是fragment的转场动画
                fragmentTransaction
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                currentFragment = new ChangePasswordFragment();
                fragmentTransaction.replace(R.id.content_layout, currentFragment);
                break;
        }
        fragmentTransaction.commit();
        return currentFragment;
    }
}
