/*
 * Connects LiveShowActivity's five view fields to views in the given layout and clears them again.
 * The constructor looks up each view by id, and Butterknife's findRequiredViewAsType throws when
 * an id is missing or the view has another type. unbind sets every bound field back to null.
 */
package com.dravizo.module.lib.transmittedlive;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravizo.library.baseconfig.common.view.SlideShowView;
import com.dravizo.module.lib.transmittedlive.widget.observablescrollview.YiCaiFuRefreshScrollView;

public class LiveShowActivity_ViewBinding<T extends LiveShowActivity> implements Unbinder {
  protected T target;

  public LiveShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", YiCaiFuRefreshScrollView.class);
    target.videoViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'videoViewpager'", ViewPager.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mToolbarView'", SlideShowView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tabContainer, "field 'tabContainer'", LinearLayout.class);
    target.stickyTabContainer = Utils.findRequiredViewAsType(source, R.id.stickyTabContainer, "field 'stickyTabContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshScrollView = null;
    target.videoViewpager = null;
    target.mToolbarView = null;
    target.tabContainer = null;
    target.stickyTabContainer = null;

    this.target = null;
  }
}
