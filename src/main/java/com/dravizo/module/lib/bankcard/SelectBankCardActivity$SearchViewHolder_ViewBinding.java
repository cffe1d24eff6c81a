/*
 * Connects SelectBankCardActivity.SearchViewHolder to the shared header layout. It looks up the
 * search box, the clear icon and the search text view, assigns them to the holder, and sends
 * clicks on the icon and the text to the holder's onClick. It keeps both clickable views so that
 * unbind can detach their listeners before clearing the holder's fields. unbind works only once.
 */
package com.dravizo.module.lib.bankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectBankCardActivity$SearchViewHolder_ViewBinding<T extends SelectBankCardActivity.SearchViewHolder>
        implements Unbinder {
    /**
     * Set to null by unbind; a later unbind sees that null and fails.
     */
    protected T target;

    private View deleteIconView;

    private View searchTextView;

    public SelectBankCardActivity$SearchViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws here, with the quoted field name in the
        // message.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.selectBankcardSearchDeleteIcon, "field 'selectBankcardSearchDeleteIcon' and method 'onClick'");
        target.selectBankcardSearchDeleteIcon = Utils.castView(view, R.id.selectBankcardSearchDeleteIcon, "field 'selectBankcardSearchDeleteIcon'", ImageView.class);
        deleteIconView = view;
        // The same onClick serves both views and switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectBankcardSearchText, "field 'selectBankcardSearchText' and method 'onClick'");
        target.selectBankcardSearchText = Utils.castView(view, R.id.selectBankcardSearchText, "field 'selectBankcardSearchText'", TextView.class);
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchEditText = null;
        target.selectBankcardSearchDeleteIcon = null;
        target.selectBankcardSearchText = null;

        // Detaching the listeners releases the holder they capture.
        deleteIconView.setOnClickListener(null);
        deleteIconView = null;
        searchTextView.setOnClickListener(null);
        searchTextView = null;

        this.target = null;
    }
}
