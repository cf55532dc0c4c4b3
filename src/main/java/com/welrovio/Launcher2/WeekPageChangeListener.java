/*
 * Tracks the week pager's swipe direction in flags on the activity, and asks for a week's data
 * whenever a page becomes selected.
 */
package com.welrovio.Launcher2;

import android.support.v4.view.ViewPager;

class WeekPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final SportsWeekdataFragmentActivity activity;

	WeekPageChangeListener(final SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Settling means the finger has been lifted, so the direction flags are cleared for the
		// next swipe.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			activity.swipingRight = false;
			activity.swipingLeft = false;
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>滑动完毕");
		}

		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.isDragging = true;
			com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>正在滑动");
		} else {
			activity.isDragging = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (activity.isDragging) {
			// While dragging, a shrinking offset counts as a right swipe, a growing one as a left
			// swipe, and an unchanged one as neither.
			if (activity.lastOffsetPixels > positionOffsetPixels) {
				activity.swipingRight = true;
				activity.swipingLeft = false;
				com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>向右滑动");
			} else if (activity.lastOffsetPixels < positionOffsetPixels) {
				activity.swipingRight = false;
				activity.swipingLeft = true;
				com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>向左滑动");
			} else if (activity.lastOffsetPixels == positionOffsetPixels) {
				activity.swipingRight = false;
				activity.swipingLeft = false;
			}
		}

		// Stored on every call, not just while dragging, so the first comparison of a drag has a
		// current baseline.
		activity.lastOffsetPixels = positionOffsetPixels;
	}

	@Override
	public void onPageSelected(int position) {
		com.jalrarel.util.Logger.log("SportsWeekdataFragmentActivity", "dbg>>>当前页面的位置编号：arg0=" + position);

		// The new page index is passed on unchanged.
		activity.requestWeekData(position);
	}

}
