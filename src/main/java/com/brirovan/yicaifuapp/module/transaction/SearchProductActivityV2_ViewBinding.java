/*
 * Binds the search screen's views to the activity's fields. The constructor finds the search box,
 * clear icon, search button, search panel, result list and back icon under the source view, and
 * unbind sets them back to null. A required view that is missing or has another type makes the
 * lookup throw, naming the field. The result list field is filled from the search_listview id.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.brirovan.yicaifuapp.R;

public class SearchProductActivityV2_ViewBinding<T extends SearchProductActivityV2> implements Unbinder {
  protected T target;

  public SearchProductActivityV2_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.sv_SearchPanel = Utils.findRequiredViewAsType(source, R.id.sv_SearchPanel, "field 'sv_SearchPanel'", ScrollView.class);
    target.ycfFlexibleListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'ycfFlexibleListView'", PullToRefreshAutoLoadMoreListView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; after it target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_search = null;
    target.edit_search = null;
    target.img_clear = null;
    target.sv_SearchPanel = null;
    target.ycfFlexibleListView = null;
    target.backBtn = null;

    this.target = null;
  }
}
