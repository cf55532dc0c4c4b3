/*
 * Back button of the sleep day detail screen. It finishes the screen and starts a fresh
 * SleepWeekdataFragmentActivity instead of relying on the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class SleepWeekDayDetailBackListener implements View.OnClickListener
{
	final SleepWeekDayDetailActivity activity;

	SleepWeekDayDetailBackListener(final SleepWeekDayDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		activity.finish();
		final Intent intent = new Intent(activity, SleepWeekdataFragmentActivity.class);
		activity.startActivity(intent);
	}
}
