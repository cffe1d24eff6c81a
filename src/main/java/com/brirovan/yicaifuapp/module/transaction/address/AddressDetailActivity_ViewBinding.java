/*
 * Assigns AddressDetailActivity's bound fields from views found under a source view, and clears
 * them again on unbind.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class AddressDetailActivity_ViewBinding<T extends AddressDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing under source or the view has another type. The
     * quoted field name is used in that error message.
     */
    public AddressDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
        target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", TextView.class);
        target.addressInfoText = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfoText'", TextView.class);
        target.addressPostalcode = Utils.findRequiredViewAsType(source, R.id.address_postalcode, "field 'addressPostalcode'", TextView.class);
        target.addressDoorinfo = Utils.findRequiredViewAsType(source, R.id.address_doorinfo, "field 'addressDoorinfo'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    /**
     * Nulls every bound field, so the activity holds no view references once unbinding is done.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.addressName = null;
        target.addressPhone = null;
        target.addressInfoText = null;
        target.addressPostalcode= null;
        target.addressDoorinfo= null;
        target.scrollView = null;
        this.target = null;
    }
}
