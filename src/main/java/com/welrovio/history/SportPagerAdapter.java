/*
 * Supplies the sport chart's pages: each position becomes a HistoryChartFragment, and the page
 * count comes from Activity_HistorySportChart.pageCount.
 */
package com.welrovio.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the sport weekly chart. A page's number is its position, which the week summaries
 * are matched on (SportChartPageListener).
 */
class SportPagerAdapter extends FragmentPagerAdapter {

	SportPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return HistoryChartFragment.newInstance(position);
	}

	/**
	 * Clamped to at least one page, so the pager always has a page to show, even when pageCount is
	 * 0 or negative.
	 */
	@Override
	public int getCount() {
		return Math.max(1, Activity_HistorySportChart.pageCount);
	}
}
