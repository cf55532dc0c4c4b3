/*
 * Closes the sleep detail screen by finishing its activity, returning to whatever lies beneath it
 * on the back stack.
 */
package com.welrovio.Launcher2;

import android.view.View;

class SleepDetailCloseListener implements View.OnClickListener
{
	final SleepDetailActivity activity;

	SleepDetailCloseListener(final SleepDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		activity.finish();
	}
}
