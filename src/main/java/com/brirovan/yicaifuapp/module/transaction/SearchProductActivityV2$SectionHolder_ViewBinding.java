/*
 * Binds a search section's views to a SectionHolder. The constructor looks up the title, menu
 * icon, menu label, tag grid and tag cloud inside the given root view and stores them in the
 * holder's fields, and unbind clears those fields again. Each lookup throws if its id is missing
 * or the view has the wrong type, and the message names the field.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.tagcloutlayout.TagCloudLayout;

public class SearchProductActivityV2$SectionHolder_ViewBinding<T extends SearchProductActivityV2.SectionHolder> implements Unbinder {
  protected T target;

  public SearchProductActivityV2$SectionHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtSectionTitle = Utils.findRequiredViewAsType(source, R.id.txtSectionTitle, "field 'txtSectionTitle'", TextView.class);
    target.imgSectionMenu = Utils.findRequiredViewAsType(source, R.id.imgSectionMenu, "field 'imgSectionMenu'", ImageView.class);
    target.txtSectionMenuTitle = Utils.findRequiredViewAsType(source, R.id.txtSectionMenuTitle, "field 'txtSectionMenuTitle'", TextView.class);
    target.gvTag = Utils.findRequiredViewAsType(source, R.id.gvTag, "field 'gvTag'", GridView.class);
    target.tagCloutLayout = Utils.findRequiredViewAsType(source, R.id.tagCloutLayout, "field 'tagCloutLayout'", TagCloudLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtSectionTitle = null;
    target.imgSectionMenu = null;
    target.txtSectionMenuTitle = null;
    target.gvTag = null;
    target.tagCloutLayout = null;

    this.target = null;
  }
}
