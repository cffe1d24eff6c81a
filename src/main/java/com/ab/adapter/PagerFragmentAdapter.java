/*
 * Supplies a fixed list of fragments to a pager, one page per list entry; a position at or past
 * the list size falls back to the first fragment instead of throwing.
 */
package com.ab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 控制多页面切换
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments=null;

	public PagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		if(position<fragments.size()){
			return fragments.get(position);
		}else{
			return fragments.get(0);
		}
	}
}
