/*
 * Shows a fixed list of prebuilt views as ViewPager pages: a view is added to the container when
 * its page is created and removed when it is destroyed, and each page gets the title at the same
 * index.
 */
package com.dravizo.library.baseconfig.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TitledPagerAdapter extends PagerAdapter {
	private String[] titles;
	private List<View> views;
	
	
	/**
	 * titles needs at least as many entries as views, because getCount uses views.size() and
	 * getPageTitle indexes titles by the same position.
	 */
	public TitledPagerAdapter(String[] titles, List<View> views){
		this.titles = titles;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Defers to PagerAdapter, which returns POSITION_UNCHANGED, so notifyDataSetChanged does
		// not re-create pages that already exist.
		return super.getItemPosition(object);
	}

	

}
