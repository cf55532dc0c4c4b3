package com.welrovio.Launcher2;

class WeekPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final SportsWeekdataFragmentActivity activity;

	WeekPageChangeListener(final SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == 2) {
			activity.isReloading = false;
			activity.hasLoaded = false;
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>滑动完毕");
		}

		if (arg0 == 1) {
			activity.isFirstLoad = true;
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>正在滑动");
		} else {
			activity.isFirstLoad = false;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (activity.isFirstLoad) {
			if (activity.selectedPage > arg2) {
				activity.isReloading = true;
				activity.hasLoaded = false;
				com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>向右滑动");
			} else if (activity.selectedPage < arg2) {
				activity.isReloading = false;
				activity.hasLoaded = true;
				com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>向左滑动");
			} else if (activity.selectedPage == arg2) {
				activity.isReloading = false;
				activity.hasLoaded = false;
			}
		}

		activity.selectedPage = arg2;
	}

	@Override
	public void onPageSelected(int arg0) {
		com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>当前页面的位置编号：arg0=" + arg0);

		activity.requestWeekData(arg0);
	}

}
