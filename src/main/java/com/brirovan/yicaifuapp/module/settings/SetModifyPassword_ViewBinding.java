/*
 * Connects SetModifyPassword's annotated members to the source view. It binds the cache-size
 * TextView and sends clicks on the clear_cache row to clearCache through a
 * DebouncingOnClickListener, which ignores repeat clicks until the main thread has handled the
 * current one. unbind detaches that listener and nulls the references, and a second call throws.
 */
package com.brirovan.yicaifuapp.module.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

public class SetModifyPassword_ViewBinding<T extends SetModifyPassword> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View clearCacheView;

    public SetModifyPassword_ViewBinding(final T target, View source) {
        this.target = target;

        target.cacheData = Utils.findRequiredViewAsType(source, R.id.cache_data_textView, "field 'cacheData'", TextView.class);
        clearCacheView = Utils.findRequiredView(source, R.id.clear_cache, "method 'clearCache'");
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearCache(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cacheData = null;

        clearCacheView.setOnClickListener(null);
        clearCacheView = null;

        this.target = null;
    }
}
