/*
 * Connects the third order screen's layout to its activity. The constructor looks up each view by
 * id in the given root and stores it in the matching field of the target, and unbind later nulls
 * those same fields so the activity no longer holds the views. The constructor must run before the
 * fields are used, and unbind may run only once per binding.
 */
package com.brirovan.yicaifuapp.module.transaction.baodan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravizo.library.baseconfig.common.view.bankcard.BankCardLayout;
import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;
import com.dravizo.library.baseconfig.common.view.gallery.EditVedioGalleryView;
import com.brirovan.yicaifuapp.R;

public class ThirdOrderActivity_ViewBinding<T extends ThirdOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if an id is missing from source or the view has another type,
     * findRequiredViewAsType fails here instead of leaving a null field, and the quoted field name
     * appears in that error.
     */
    public ThirdOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.bankCardDetailLayout = Utils.findRequiredViewAsType(source, R.id.bankCardDetailLayout, "field 'bankCardDetailLayout'", BankCardLayout.class);
        target.commit_order_pay_receipt = Utils.findRequiredViewAsType(source, R.id.commit_order_pay_receipt, "field 'commit_order_pay_receipt'", EditGalleryView.class);
        target.commit_order_bank_card = Utils.findRequiredViewAsType(source, R.id.commit_order_bank_card, "field 'commit_order_bank_card'", EditGalleryView.class);
        target.commit_order_id_card = Utils.findRequiredViewAsType(source, R.id.commit_order_id_card, "field 'commit_order_id_card'", EditGalleryView.class);
        target.commit_order_id_card_opposite = Utils.findRequiredViewAsType(source, R.id.commit_order_id_card_opposite, "field 'commit_order_id_card_opposite'", EditGalleryView.class);
        target.commit_order_business_license = Utils.findRequiredViewAsType(source, R.id.commit_order_business_license, "field 'commit_order_business_license'", EditGalleryView.class);
        target.commit_order_legal_person = Utils.findRequiredViewAsType(source, R.id.commit_order_legal_person, "field 'commit_order_legal_person'", EditGalleryView.class);
        target.commit_order_legal_person_opposite = Utils.findRequiredViewAsType(source, R.id.commit_order_legal_person_opposite, "field 'commit_order_legal_person_opposite'", EditGalleryView.class);
        target.commit_order_permit = Utils.findRequiredViewAsType(source, R.id.commit_order_permit, "field 'commit_order_permit'", EditGalleryView.class);
        // Eight of the gallery fields above are EditGalleryView; only the video one uses
        // EditVedioGalleryView.
        target.commit_order_vedio = Utils.findRequiredViewAsType(source, R.id.commit_order_vedio, "field 'commit_order_vedio'", EditVedioGalleryView.class);
        // The confirm button's id differs from its field name: the view with id btnConfirm is
        // stored in next_order.
        target.next_order = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'next_order'", Button.class);
        target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", LinearLayout.class);
        target.grouper = Utils.findRequiredViewAsType(source, R.id.grouper, "field 'grouper'", LinearLayout.class);
        target.upload_tips = Utils.findRequiredViewAsType(source, R.id.upload_tips, "field 'upload_tips'", TextView.class);
        target.llService = Utils.findRequiredViewAsType(source, R.id.llService, "field 'llService'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears exactly the fields set in the constructor; a new binding there needs a matching
        // null here.
        target.bankCardDetailLayout = null;
        target.commit_order_pay_receipt = null;
        target.commit_order_bank_card = null;
        target.commit_order_id_card = null;
        target.commit_order_id_card_opposite = null;
        target.commit_order_business_license = null;
        target.commit_order_legal_person = null;
        target.commit_order_legal_person_opposite = null;
        target.commit_order_permit = null;
        target.commit_order_vedio = null;
        target.next_order = null;
        target.customer = null;
        target.grouper = null;
        target.upload_tips = null;
        target.llService = null;
        // Dropping the target reference lets the activity be collected even while this binder is
        // still referenced.
        this.target = null;
    }
}
