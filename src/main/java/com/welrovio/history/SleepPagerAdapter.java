/*
 * Supplies the sleep chart's pages: each position becomes a HistorySportFragment, and the page
 * count comes from Activity_HistorySleepChart.currentPage.
 */
package com.welrovio.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the sleep weekly chart, one per week from the first to the last day with data.
 */
class SleepPagerAdapter extends FragmentPagerAdapter {

	SleepPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return HistorySportFragment.newInstance(position);
	}

	/**
	 * Never fewer than one page, so a count of 0 still shows one page, while 3 gives 3.
	 */
	@Override
	public int getCount() {
		return Math.max(1, Activity_HistorySleepChart.currentPage);
	}
}
