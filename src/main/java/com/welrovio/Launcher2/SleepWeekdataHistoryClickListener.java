/*
 * Opens the history screen by running HistoryNavigationTask on a new thread, which finishes this
 * activity and starts LeftsideHistoryActivity.
 */
package com.welrovio.Launcher2;

import android.view.View;

class SleepWeekdataHistoryClickListener implements View.OnClickListener
{
	final SleepWeekdataFragmentActivity activity;

	SleepWeekdataHistoryClickListener(final SleepWeekdataFragmentActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		new Thread(new HistoryNavigationTask(this)).start();
	}
}
