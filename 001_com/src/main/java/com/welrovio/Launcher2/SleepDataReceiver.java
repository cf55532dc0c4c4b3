package com.welrovio.Launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//接受广播改变UI
class SleepDataReceiver extends BroadcastReceiver {
	SleepDataReceiver(LeftsideSleepActivity leftsidesleepactivity) {
		super();
		activity = leftsidesleepactivity;
	}

	/**
	 * Both actions reset and then redraw the views. A lost connection also reloads today's summary
	 * from sleepDetailDb before redrawing.
	 */
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();

		if ("RefreshSleepActivitydata".equals(s)) {
			activity.resetViews();
			// Either branch redraws the same way; recordCount does not change the outcome.
			if (SleepDataHandler.recordCount <= 0) // no new data
				activity.refreshViews();
			else
				// recv new data
				activity.refreshViews();
		} else if ("BTConnectLostRefreshSleepActivity".equals(s)) {
			activity.resetViews();
			activity.sleepDetailDb.loadTodaySummary(context);
			activity.refreshViews();
		}
	}

	final LeftsideSleepActivity activity;
}
