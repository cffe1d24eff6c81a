/*
 * Connects OrderFragment's annotated fields and handlers to the views of an inflated layout, and
 * later undoes that. The constructor looks up each id in source, casts the view to the field type
 * and assigns it to the target. It then attaches listeners that forward clicks to target.onClick
 * and grid item taps to target.onItemClick. Every view that carries a listener is kept in a
 * private field so unbind can detach it.
 */
package com.brirovan.yicaifuapp.module.mine.userfuction;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.MyGridView;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  /**
   * These references exist only so that unbind can remove the listeners after the target's fields
   * have been cleared.
   */
  private View myOrderLayoutView;
  private View gridviewView;
  private View accountBalanceView;
  private View userManagerIconView;

  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.txtLeiJiYongJin = Utils.findRequiredViewAsType(source, R.id.txtLeiJiYongJin, "field 'txtLeiJiYongJin'", TextView.class);
    target.userManagerText = Utils.findRequiredViewAsType(source, R.id.user_manager_text, "field 'userManagerText'", TextView.class);
    target.iconRightUserManager = Utils.findRequiredViewAsType(source, R.id.icon_right_user_manager, "field 'iconRightUserManager'", ImageView.class);
    // findRequiredView throws if the id is absent from the layout, with a message naming the field
    // and the method that needed it.
    view = Utils.findRequiredView(source, R.id.my_order_layout, "field 'myOrderLayout' and method 'onClick'");
    target.myOrderLayout = Utils.castView(view, R.id.my_order_layout, "field 'myOrderLayout'", RelativeLayout.class);
    myOrderLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gridview, "field 'gridview' and method 'onItemClick'");
    target.gridview = Utils.castView(view, R.id.gridview, "field 'gridview'", MyGridView.class);
    gridviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Instrumented
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        VdsAgent.onItemClick(this, p0, p1, p2, p3);
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // rel_account_balance and user_manager_icon back no field; each only receives the shared
    // onClick listener.
    view = Utils.findRequiredView(source, R.id.rel_account_balance, "method 'onClick'");
    accountBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_manager_icon, "method 'onClick'");
    userManagerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.txtLeiJiYongJin = null;
    target.userManagerText = null;
    target.iconRightUserManager = null;
    target.myOrderLayout = null;
    target.gridview = null;

    // The listeners are removed through the saved references, because the target's matching fields
    // were nulled just above.
    myOrderLayoutView.setOnClickListener(null);
    myOrderLayoutView = null;
    ((AdapterView<?>) gridviewView).setOnItemClickListener(null);
    gridviewView = null;
    accountBalanceView.setOnClickListener(null);
    accountBalanceView = null;
    userManagerIconView.setOnClickListener(null);
    userManagerIconView = null;

    this.target = null;
  }
}
