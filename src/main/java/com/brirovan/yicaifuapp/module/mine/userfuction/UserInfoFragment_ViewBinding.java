/*
 * Looks up the fragment's views by id, assigns them to the fragment's fields, and wires five of
 * them to the fragment's handlers through debouncing listeners. Four of those call onClick(View),
 * which must tell them apart by the view it receives, while imLayout calls onImClick with no
 * argument. The required-view lookups throw if an id is missing from the inflated layout. unbind
 * clears every assigned field, then removes the listeners, and throws if called twice.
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
import com.brirovan.yicaifuapp.common.view.PhotoUploadView;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Views that received listeners are kept in their own fields so unbind can detach them after the
   * fragment's fields are nulled.
   */
  private View viewUserLevel;

  private View viewUserinfoBackLayout;

  private View viewImLayout;

  private View viewJinbiText;

  private View viewJingyanzhiText;

  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.headImageView, "field 'headImageView'", PhotoUploadView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // really is an ImageView.
    view = Utils.findRequiredView(source, R.id.userLevel, "field 'userLevel' and method 'onClick'");
    target.userLevel = Utils.castView(view, R.id.userLevel, "field 'userLevel'", ImageView.class);
    viewUserLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfoBackLayout, "field 'userinfoBackLayout' and method 'onClick'");
    target.userinfoBackLayout = Utils.castView(view, R.id.userinfoBackLayout, "field 'userinfoBackLayout'", LinearLayout.class);
    viewUserinfoBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // accessMaterial has no click handler, so no separate view reference is kept for unbind.
    target.accessMaterial = Utils.findRequiredViewAsType(source, R.id.access_material, "field 'accessMaterial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imLayout, "field 'imLayout' and method 'onImClick'");
    target.imLayout = Utils.castView(view, R.id.imLayout, "field 'imLayout'", RelativeLayout.class);
    viewImLayout = view;
    // Unlike the other four handlers, this click is not passed the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.jinbiText, "field 'jinbiText' and method 'onClick'");
    target.jinbiText = Utils.castView(view, R.id.jinbiText, "field 'jinbiText'", TextView.class);
    viewJinbiText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jingyanzhiText, "field 'jingyanzhiText' and method 'onClick'");
    target.jingyanzhiText = Utils.castView(view, R.id.jingyanzhiText, "field 'jingyanzhiText'", TextView.class);
    viewJingyanzhiText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // message_point is looked up only as a field and gets no listener.
    target.message_point = Utils.findRequiredViewAsType(source, R.id.message_point, "field 'message_point'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // All nine assigned fields are cleared, so the fragment holds no view references after
    // unbinding.
    target.headImageView = null;
    target.userName = null;
    target.userLevel = null;
    target.userinfoBackLayout = null;
    target.accessMaterial = null;
    target.imLayout = null;
    target.jinbiText = null;
    target.jingyanzhiText = null;
    target.message_point = null;

    // Removing the listeners lets the views stop referencing the fragment through the anonymous
    // listener classes.
    viewUserLevel.setOnClickListener(null);
    viewUserLevel = null;
    viewUserinfoBackLayout.setOnClickListener(null);
    viewUserinfoBackLayout = null;
    viewImLayout.setOnClickListener(null);
    viewImLayout = null;
    viewJinbiText.setOnClickListener(null);
    viewJinbiText = null;
    viewJingyanzhiText.setOnClickListener(null);
    viewJingyanzhiText = null;

    this.target = null;
  }
}
