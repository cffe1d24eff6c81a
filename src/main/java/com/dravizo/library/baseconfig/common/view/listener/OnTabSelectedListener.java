package com.dravizo.library.baseconfig.common.view.listener;

/**
 * Told which tab of a PagerSlidingTabStrip is selected, by position.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int position);
}
