/*
 * Connects ServicesFragment's annotated fields to the views of an inflated layout by id. Four
 * clickable rows get click listeners that forward to target.onClick. unbind nulls every field,
 * removes those four listeners and clears target, so it can run only once per binding.
 */
package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class ServicesFragment_ViewBinding<T extends ServicesFragment> implements Unbinder {
  protected T target;

  /**
   * The four rows whose listeners unbind must detach; the fields are kept here because the
   * target's fields are already null by the time the listeners are removed.
   */
  private View userinfoAuthenticationView;
  private View myKeFuayoutView;
  private View userinfoSettingLayoutView;
  private View userinfoAboutView;

  public ServicesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view is not of the requested type.
    target.authenticationIcon = Utils.findRequiredViewAsType(source, R.id.authenticationIcon, "field 'authenticationIcon'", ImageView.class);
    target.authent_text = Utils.findRequiredViewAsType(source, R.id.authent_text, "field 'authent_text'", TextView.class);
    target.rightAuthent = Utils.findRequiredViewAsType(source, R.id.rightAuthent, "field 'rightAuthent'", ImageView.class);
    // The view is looked up and then cast in separate steps, because the same view both fills a
    // field and receives a listener.
    view = Utils.findRequiredView(source, R.id.userinfoAuthentication, "field 'userinfoAuthentication' and method 'onClick'");
    target.userinfoAuthentication = Utils.castView(view, R.id.userinfoAuthentication, "field 'userinfoAuthentication'", RelativeLayout.class);
    userinfoAuthenticationView = view;
    // Each clickable row gets its own debounced listener, and all of them call the one
    // target.onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userManagerIcon = Utils.findRequiredViewAsType(source, R.id.userManagerIcon, "field 'userManagerIcon'", ImageView.class);
    target.userManagerText = Utils.findRequiredViewAsType(source, R.id.userManagerText, "field 'userManagerText'", TextView.class);
    target.rightUserManager = Utils.findRequiredViewAsType(source, R.id.rightUserManager, "field 'rightUserManager'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.myKeFuayout, "field 'myKeFuayout' and method 'onClick'");
    target.myKeFuayout = Utils.castView(view, R.id.myKeFuayout, "field 'myKeFuayout'", RelativeLayout.class);
    myKeFuayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingIcon = Utils.findRequiredViewAsType(source, R.id.setting_icon, "field 'settingIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userinfoSettingLayout, "field 'userinfoSettingLayout' and method 'onClick'");
    target.userinfoSettingLayout = Utils.castView(view, R.id.userinfoSettingLayout, "field 'userinfoSettingLayout'", RelativeLayout.class);
    userinfoSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aboutIcon = Utils.findRequiredViewAsType(source, R.id.aboutIcon, "field 'aboutIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userinfoAbout, "field 'userinfoAbout' and method 'onClick'");
    target.userinfoAbout = Utils.castView(view, R.id.userinfoAbout, "field 'userinfoAbout'", RelativeLayout.class);
    userinfoAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three views get no listener; kefuNumber's text is read later as the number to
    // dial.
    target.accessMaterial = Utils.findRequiredViewAsType(source, R.id.access_material, "field 'accessMaterial'", LinearLayout.class);
    target.authentText = Utils.findRequiredViewAsType(source, R.id.authentText, "field 'authentText'", TextView.class);
    target.kefuNumber = Utils.findRequiredViewAsType(source, R.id.kefuNumber, "field 'kefuNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authenticationIcon = null;
    target.authent_text = null;
    target.rightAuthent = null;
    target.userinfoAuthentication = null;
    target.userManagerIcon = null;
    target.userManagerText = null;
    target.rightUserManager = null;
    target.myKeFuayout = null;
    target.settingIcon = null;
    target.userinfoSettingLayout = null;
    target.aboutIcon = null;
    target.userinfoAbout = null;
    target.accessMaterial = null;
    target.authentText = null;
    target.kefuNumber = null;

    // Removing the listeners stops later clicks from reaching a fragment whose view fields are now
    // null.
    userinfoAuthenticationView.setOnClickListener(null);
    userinfoAuthenticationView = null;
    myKeFuayoutView.setOnClickListener(null);
    myKeFuayoutView = null;
    userinfoSettingLayoutView.setOnClickListener(null);
    userinfoSettingLayoutView = null;
    userinfoAboutView.setOnClickListener(null);
    userinfoAboutView = null;

    // A null target marks the binding as spent, so the guard above throws on any later call.
    this.target = null;
  }
}
