/*
 * Binds newVersionLayout from the source view at construction and clears it on unbind.
 * findRequiredViewAsType fails at binding time if the id is missing or the view is not a
 * RelativeLayout.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    public AboutActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.newVersionLayout = Utils.findRequiredViewAsType(source, R.id.new_version_layout, "field 'newVersionLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newVersionLayout = null;

        this.target = null;
    }
}
