/*
 * Wires the five ViewHolder fields to views found by id under a given root, and clears them again
 * on unbind.
 */
package com.dravizo.module.lib.transmittedlive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravizo.module.lib.transmittedlive.R;

public class VideoListAdapter$ViewHolder_ViewBinding<T extends VideoListAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public VideoListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name is used in that error message.
        target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", TextView.class);
        target.txtVideoTime = Utils.findRequiredViewAsType(source, R.id.txtVideoTime, "field 'txtVideoTime'", TextView.class);
        target.imgVideoCover = Utils.findRequiredViewAsType(source, R.id.imgVideoCover, "field 'imgVideoCover'", ImageView.class);
        target.imgVideoState = Utils.findRequiredViewAsType(source, R.id.imgVideoState, "field 'imgVideoState'", ImageView.class);
        target.imgVideoStart = Utils.findRequiredViewAsType(source, R.id.imgVideoStart, "field 'imgVideoStart'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or any unbind after target is cleared, throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtVideoTitle = null;
        target.txtVideoTime = null;
        target.imgVideoCover = null;
        target.imgVideoState = null;
        target.imgVideoStart = null;

        // Dropping target means this object no longer holds a reference to the holder.
        this.target = null;
    }
}
