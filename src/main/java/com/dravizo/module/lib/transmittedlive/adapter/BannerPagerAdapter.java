/*
 * Pages a fixed list of BannerItem views in a ViewPager, using each item's view itself as the page
 * key and a parallel list for the titles.
 */
package com.dravizo.module.lib.transmittedlive.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dravizo.module.lib.transmittedlive.widget.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<BannerItem> widgets = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public BannerPagerAdapter(Context context, List<BannerItem> widgets, List<String> titles) {
        this.context = context;
        // Both lists are kept by reference; the count comes from widgets, so titles needs at least
        // as many entries for getPageTitle to succeed.
        this.widgets = widgets;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.widgets.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes whatever getView returns now, so that must be the same view instantiateItem
        // added.
        container.removeView(this.widgets.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.widgets.get(position).getView();
        // -1 by -1 is MATCH_PARENT in both directions; returning the view lets isViewFromObject
        // match pages by identity.
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
