/*
 * Connects each bound field of a BankCardDetailActivity to its view, looked up by id in the given
 * source view, and clears all of them again on unbind. The constructor must run before the
 * activity touches those fields; after unbind the fields are null and a second unbind throws.
 */
package com.brirovan.yicaifuapp.module.transaction.bankcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class BankCardDetailActivity_ViewBinding<T extends BankCardDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup requires the view to exist and have the given type; the quoted field name is used
   * in the error raised when it does not.
   */
  public BankCardDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bankNameTitle = Utils.findRequiredViewAsType(source, R.id.bank_name_title, "field 'bankNameTitle'", TextView.class);
    target.bankIconImage = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bankIconImage'", ImageView.class);
    target.bankNameTextView = Utils.findRequiredViewAsType(source, R.id.bank_name_textView, "field 'bankNameTextView'", TextView.class);
    target.bankAddressTitle = Utils.findRequiredViewAsType(source, R.id.bank_address_title, "field 'bankAddressTitle'", TextView.class);
    target.bankAddressTextView = Utils.findRequiredViewAsType(source, R.id.bank_address_textView, "field 'bankAddressTextView'", TextView.class);
    target.bankAddressNameTitle = Utils.findRequiredViewAsType(source, R.id.bank_address_name_title, "field 'bankAddressNameTitle'", TextView.class);
    target.bankAddressNameEditText = Utils.findRequiredViewAsType(source, R.id.bank_address_name_editText, "field 'bankAddressNameEditText'", TextView.class);
    target.bankNumberTitle = Utils.findRequiredViewAsType(source, R.id.bank_number_title, "field 'bankNumberTitle'", TextView.class);
    target.bankNumberEditText = Utils.findRequiredViewAsType(source, R.id.bank_number_editText, "field 'bankNumberEditText'", TextView.class);
    target.bankUserNameTitle = Utils.findRequiredViewAsType(source, R.id.bank_user_name_title, "field 'bankUserNameTitle'", TextView.class);
    target.bankUserNameEditText = Utils.findRequiredViewAsType(source, R.id.bank_user_name_editText, "field 'bankUserNameEditText'", TextView.class);
    target.phoneNameTips = Utils.findRequiredViewAsType(source, R.id.phone_name_tips, "field 'phoneNameTips'", TextView.class);
    target.phoneName = Utils.findRequiredViewAsType(source, R.id.phone_name, "field 'phoneName'", TextView.class);
    // Unlike the others, this one is bound as a LinearLayout, so the layout view with this id must
    // be that type.
    target.bankMainLayout = Utils.findRequiredViewAsType(source, R.id.bank_main_layout, "field 'bankMainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled so the activity drops its view references.
    target.bankNameTitle = null;
    target.bankIconImage = null;
    target.bankNameTextView = null;
    target.bankAddressTitle = null;
    target.bankAddressTextView = null;
    target.bankAddressNameTitle = null;
    target.bankAddressNameEditText = null;
    target.bankNumberTitle = null;
    target.bankNumberEditText = null;
    target.bankUserNameTitle = null;
    target.bankUserNameEditText = null;
    target.phoneNameTips = null;
    target.phoneName = null;
    target.bankMainLayout = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
