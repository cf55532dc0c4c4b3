package com.welrovio.Launcher2;

import android.support.v4.view.ViewPager;

import com.jalrarel.util.Logger;

class SleepWeekdataPageChangeListener implements ViewPager.OnPageChangeListener
{
	final SleepWeekdataFragmentActivity activity;

	SleepWeekdataPageChangeListener(final SleepWeekdataFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageSelected(final int position)
	{
		Logger.log("SleepWeekdataFragmentActivity", "dev>>>当前页面的位置编号：arg0=" + position);

		activity.requestWeekData(position);
	}

	@Override
	public void onPageScrolled(final int position, final float offset, final int offsetPixels)
	{
		if (activity.loadCompleted) {
			if (activity.selectedWeek > offsetPixels) {
				activity.hasPendingLoad = true;
				activity.isLoading = false;
				Logger.log("SleepWeekdataFragmentActivity", "dev>>>向右滑动");
			} else if (activity.selectedWeek < offsetPixels) {
				activity.hasPendingLoad = false;
				activity.isLoading = true;
				Logger.log("SleepWeekdataFragmentActivity", "dev>>>向左滑动");
			} else if (activity.selectedWeek == offsetPixels) {
				activity.isLoading = activity.hasPendingLoad = false;
			}
		}

		activity.selectedWeek = offsetPixels;
	}

	@Override
	public void onPageScrollStateChanged(final int state)
	{
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			activity.isLoading = activity.hasPendingLoad = false;
			Logger.log("SleepWeekdataFragmentActivity", "dev>>>滑动完毕");
		}
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.loadCompleted = true;// 开始滑动
			Logger.log("SleepWeekdataFragmentActivity", "dev>>>正在滑动");
		} else {
			activity.loadCompleted = false;
		}
	}
}
