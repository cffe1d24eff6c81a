/*
 * Binds and unbinds the five views of AddressSelectPopuWindow.ViewHolder. The constructor looks
 * each view up by resource id in the source view and assigns it to the target's field. unbind
 * clears those fields and drops the target reference.
 */
package com.dravizo.library.baseconfig.module.address;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.dravizo.library.baseconfig.R;

public class AddressSelectPopuWindow$ViewHolder_ViewBinding<T extends AddressSelectPopuWindow.ViewHolder> implements Unbinder {
  protected T target;

  public AddressSelectPopuWindow$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if a view id is missing or the view has the
    // wrong type, so the layout must contain all five.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.provincesWheelCircularPicker = Utils.findRequiredViewAsType(source, R.id.provincesWheelCircularPicker, "field 'provincesWheelCircularPicker'", WheelCurvedPicker.class);
    target.cityWheelCircularPicker = Utils.findRequiredViewAsType(source, R.id.cityWheelCircularPicker, "field 'cityWheelCircularPicker'", WheelCurvedPicker.class);
    target.countyWheelCircularPicker = Utils.findRequiredViewAsType(source, R.id.countyWheelCircularPicker, "field 'countyWheelCircularPicker'", WheelCurvedPicker.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnConfirm = null;
    target.btnCancel = null;
    target.provincesWheelCircularPicker = null;
    target.cityWheelCircularPicker = null;
    target.countyWheelCircularPicker = null;

    this.target = null;
  }
}
