/*
 * ButterKnife binding that looks up the required fragmentContainer view as a LinearLayout and
 * stores it on the activity. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.dravizo.module.lib.mycustom;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomPicInfoActivity_ViewBinding<T extends CustomPicInfoActivity> implements Unbinder {
  protected T target;

  public CustomPicInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fragementContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragementContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragementContainer = null;

    this.target = null;
  }
}
