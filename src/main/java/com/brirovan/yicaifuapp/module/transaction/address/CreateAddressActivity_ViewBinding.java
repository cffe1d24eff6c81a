/*
 * Wires CreateAddressActivity's bound fields to views found under a source view. It also connects
 * the region text and the commit button to the activity's onClick and commitAddress, and unbind
 * undoes both.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.CheckSwitchButton;

public class CreateAddressActivity_ViewBinding<T extends CreateAddressActivity> implements Unbinder {
    protected T target;
    /**
     * The two views that received click listeners, kept so unbind can detach those listeners
     * again.
     */
    private View addressInfoView;
    private View commitButtonView;

    /**
     * Field lookups throw if an id is missing or the view has another type. The quoted text names
     * the field, and the method where there is one, in that error.
     */
    public CreateAddressActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", EditText.class);
        target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", EditText.class);
        View view;
        // The region text is both a bound field and a click target. It is looked up once with
        // findRequiredView and then cast, so the same View can take the listener.
        view = Utils.findRequiredView(source, R.id.address_info, "field 'addressInfo' and method 'onClick'");
        target.addressInfo = Utils.castView(view, R.id.address_info, "field 'addressInfo'", TextView.class);
        addressInfoView = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so one tap opens the region
        // popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.addressDoorinfo = Utils.findRequiredViewAsType(source, R.id.address_doorinfo, "field 'addressDoorinfo'", EditText.class);
        target.addressPostalcode = Utils.findRequiredViewAsType(source, R.id.address_postalcode, "field 'addressPostalcode'", EditText.class);
        target.isDefault = Utils.findRequiredViewAsType(source, R.id.is_default, "field 'isDefault'", CheckSwitchButton.class);
        // Same pattern for the commit button. Debouncing keeps a double tap from calling
        // commitAddress twice in a row.
        view = Utils.findRequiredView(source, R.id.order_commit_btn, "field 'orderCommitBtn' and method 'commitAddress'");
        target.orderCommitBtn = Utils.castView(view, R.id.order_commit_btn, "field 'orderCommitBtn'", Button.class);
        commitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitAddress();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.addressName = null;
        target.addressPhone = null;
        target.addressInfo = null;
        target.addressDoorinfo = null;
        target.addressPostalcode = null;
        target.isDefault = null;
        target.orderCommitBtn = null;
        target.scrollView = null;

        // The listeners are removed from the kept views, because those anonymous listeners hold
        // the activity through target.
        addressInfoView.setOnClickListener(null);
        addressInfoView = null;
        commitButtonView.setOnClickListener(null);
        commitButtonView = null;
        this.target = null;
    }
}
