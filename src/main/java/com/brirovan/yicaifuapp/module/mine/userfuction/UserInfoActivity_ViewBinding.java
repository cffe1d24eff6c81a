/*
 * Connects the login button in the activity's layout to UserInfoActivity.onClick through a
 * debouncing click listener. unbind removes that listener and drops the references, and a second
 * unbind throws because target is already null.
 */
package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set in the constructor.
   */
  private View viewUserInfoLogin;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.userInfo_login, "method 'onClick'");
    viewUserInfoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewUserInfoLogin.setOnClickListener(null);
    viewUserInfoLogin = null;

    this.target = null;
  }
}
