/*
 * Back button of the sports day detail screen. It finishes the screen, then starts a new
 * SportsWeekdataFragmentActivity instead of returning through the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class SportsWeekDayDetailBackListener implements View.OnClickListener
{
	final SportsWeekDayDetailActivity activity;

	SportsWeekDayDetailBackListener(final SportsWeekDayDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		activity.finish();
		final Intent intent = new Intent(activity, SportsWeekdataFragmentActivity.class);
		activity.startActivity(intent);
	}
}
