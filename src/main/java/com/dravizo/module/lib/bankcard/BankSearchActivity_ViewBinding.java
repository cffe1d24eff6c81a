/*
 * Finds the activity's header container and pull-to-refresh list by id and stores them in its
 * fields, failing if either is missing. unbind clears both fields and then the target.
 */
package com.dravizo.module.lib.bankcard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;

public class BankSearchActivity_ViewBinding<T extends BankSearchActivity> implements Unbinder {
  protected T target;

  public BankSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'",
        LinearLayout.class);
    target.bankSearchListview =
        Utils.findRequiredViewAsType(source, R.id.bankSearchListview, "field 'bankSearchListview'",
            PullToRefreshAutoLoadMoreListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.bankSearchListview = null;

    this.target = null;
  }
}
