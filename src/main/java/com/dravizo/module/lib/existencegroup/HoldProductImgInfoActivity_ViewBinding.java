/*
 * Binds and releases the image activity's gallery field. The constructor finds the view by id
 * through findRequiredViewAsType, cast to EditGalleryView. unbind clears the field and the target,
 * so a second call throws IllegalStateException.
 */
package com.dravizo.module.lib.existencegroup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;

public class HoldProductImgInfoActivity_ViewBinding<T extends HoldProductImgInfoActivity> implements Unbinder {
    protected T target;

    public HoldProductImgInfoActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.bankCardGallery = Utils.findRequiredViewAsType(source, R.id.bankCardGallery, "field 'bankCardGallery'", EditGalleryView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bankCardGallery = null;

        this.target = null;
    }
}
