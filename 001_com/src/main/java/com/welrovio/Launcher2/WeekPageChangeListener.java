package com.welrovio.Launcher2;

import android.support.v4.view.ViewPager;

class WeekPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final SportsWeekdataFragmentActivity activity;

	WeekPageChangeListener(final SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			activity.isReloading = false;
			activity.hasLoaded = false;
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>滑动完毕");
		}

		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.isFirstLoad = true;
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>正在滑动");
		} else {
			activity.isFirstLoad = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (activity.isFirstLoad) {
			if (activity.selectedPage > positionOffsetPixels) {
				activity.isReloading = true;
				activity.hasLoaded = false;
				com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>向右滑动");
			} else if (activity.selectedPage < positionOffsetPixels) {
				activity.isReloading = false;
				activity.hasLoaded = true;
				com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>向左滑动");
			} else if (activity.selectedPage == positionOffsetPixels) {
				activity.isReloading = false;
				activity.hasLoaded = false;
			}
		}

		activity.selectedPage = positionOffsetPixels;
	}

	@Override
	public void onPageSelected(int position) {
		com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>当前页面的位置编号：arg0=" + position);

		activity.requestWeekData(position);
	}

}
