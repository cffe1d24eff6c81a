/*
 * Finds LoginFragment's register button in the inflated view when constructed and clears the field
 * again on unbind.
 */
package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class LoginFragment_ViewBinding<T extends  LoginFragment> implements Unbinder {
    protected T target;

    public LoginFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.registBtn = Utils.findRequiredViewAsType(source, R.id.regist_btn, "field 'registBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.registBtn = null;

        this.target = null;
    }
}
