/*
 * Runnable that finishes the sleep week activity and starts LeftsideHistoryActivity from it. It
 * reaches the activity through the click listener that created it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;

class HistoryNavigationTask implements Runnable
{
	final SleepWeekdataHistoryClickListener owner;

	HistoryNavigationTask(final SleepWeekdataHistoryClickListener owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.activity.finish();
		final Intent intent = new Intent(owner.activity, LeftsideHistoryActivity.class);
		owner.activity.startActivity(intent);
	}
}
