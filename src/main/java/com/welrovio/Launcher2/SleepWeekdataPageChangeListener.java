/*
 * Watches the sleep week pager. A newly selected page asks the activity for that page's week data.
 * Scroll callbacks keep the activity's isDragging, swipingLeft and swipingRight flags and
 * lastOffsetPixels current.
 */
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
		if (activity.isDragging) {
			// During a drag, direction comes from how the pixel offset changed since the last
			// callback. A smaller offset is taken as a right swipe and a larger one as a left
			// swipe; an equal one clears both.
			if (activity.lastOffsetPixels > offsetPixels) {
				activity.swipingRight = true;
				activity.swipingLeft = false;
				Logger.log("SleepWeekdataFragmentActivity", "dev>>>向右滑动");
			} else if (activity.lastOffsetPixels < offsetPixels) {
				activity.swipingRight = false;
				activity.swipingLeft = true;
				Logger.log("SleepWeekdataFragmentActivity", "dev>>>向左滑动");
			} else if (activity.lastOffsetPixels == offsetPixels) {
				activity.swipingLeft = activity.swipingRight = false;
			}
		}

		// Stored on every call, even when not dragging, so the first comparison of a new drag uses
		// the latest offset.
		activity.lastOffsetPixels = offsetPixels;
	}

	@Override
	public void onPageScrollStateChanged(final int state)
	{
		// Settling means the finger has lifted, so the direction flags are cleared. Any state
		// other than dragging also clears isDragging.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			activity.swipingLeft = activity.swipingRight = false;
			Logger.log("SleepWeekdataFragmentActivity", "dev>>>滑动完毕");
		}
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.isDragging = true;// 开始滑动
			Logger.log("SleepWeekdataFragmentActivity", "dev>>>正在滑动");
		} else {
			activity.isDragging = false;
		}
	}
}
