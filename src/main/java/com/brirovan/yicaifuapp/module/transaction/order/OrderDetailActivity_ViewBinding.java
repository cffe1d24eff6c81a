/*
 * Binds the views of OrderDetailActivity. The constructor looks up each view by id under source
 * and assigns it to the matching field of target, and unbind sets those same fields back to null.
 * Lookups use findRequiredViewAsType, which fails when a view is missing or has another type and
 * names the quoted field in its message. unbind can run once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

/**
 * The type parameter lets the binding assign the package-visible fields of OrderDetailActivity or
 * any subclass of it.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.productType = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productType'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.orderText, "field 'orderText'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.customerNameTitle = Utils.findRequiredViewAsType(source, R.id.customer_name_title, "field 'customerNameTitle'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.amountTitle = Utils.findRequiredViewAsType(source, R.id.amount_title, "field 'amountTitle'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.idNumLayout = Utils.findRequiredViewAsType(source, R.id.idNum_layout, "field 'idNumLayout'", LinearLayout.class);
    target.customerType = Utils.findRequiredViewAsType(source, R.id.customer_type, "field 'customerType'", TextView.class);
    target.cardNumTitle = Utils.findRequiredViewAsType(source, R.id.card_num_title, "field 'cardNumTitle'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", TextView.class);
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.dateNum = Utils.findRequiredViewAsType(source, R.id.date_num, "field 'dateNum'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.cancel_layout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancel_layout'", LinearLayout.class);
    target.btnQuXiaoYuYue = Utils.findRequiredViewAsType(source, R.id.btnQuXiaoYuYue, "field 'btnQuXiaoYuYue'", Button.class);
    target.order_log_view = Utils.findRequiredViewAsType(source, R.id.order_log_view, "field 'order_log_view'", LinearLayout.class);
    target.log_title = Utils.findRequiredViewAsType(source, R.id.log_title, "field 'log_title'", TextView.class);
    target.log_content = Utils.findRequiredViewAsType(source, R.id.log_content, "field 'log_content'", TextView.class);
    target.contract_tips = Utils.findRequiredViewAsType(source, R.id.contract_tips, "field 'contract_tips'", TextView.class);
    target.cancel_float_btn = Utils.findRequiredViewAsType(source, R.id.cancel_float_btn, "field 'cancel_float_btn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Copying target into a local first lets the check and all the clearing below use one
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is cleared here, so the activity no longer holds its
    // views after unbind.
    target.productType = null;
    target.productName = null;
    target.orderText = null;
    target.orderId = null;
    target.customerNameTitle = null;
    target.customerName = null;
    target.amountTitle = null;
    target.amount = null;
    target.typeLayout = null;
    target.idNumLayout = null;
    target.customerType = null;
    target.cardNumTitle = null;
    target.cardNum = null;
    target.dateTitle = null;
    target.dateNum = null;
    target.orderDate = null;
    target.dateLayout = null;
    target.cancel_layout = null;
    target.btnQuXiaoYuYue = null;
    target.order_log_view = null;
    target.log_title = null;
    target.log_content = null;
    target.contract_tips = null;
    target.cancel_float_btn = null;

    // Clearing the held target makes any later unbind call fail the check above.
    this.target = null;
  }
}
