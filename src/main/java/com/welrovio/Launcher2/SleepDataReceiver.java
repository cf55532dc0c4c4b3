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
	 * Both actions reload today's summary from sleepHandler and redraw the views.
	 */
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		activity.updateBindState(); // the watch's link state, as on the homepage

		if ("RefreshSleepActivitydata".equals(action)) {
			activity.resetSleepTexts();
			activity.sleepHandler.loadTodaySummary(context);
			// Either branch redraws the same way; recordCount does not change the outcome.
			if (SleepDataHandler.recordCount <= 0) // no new data
				activity.updateSleepViews();
			else
				// recv new data
				activity.updateSleepViews();
		} else if ("BTConnectLostRefreshSleepActivity".equals(action)) {
			activity.resetSleepTexts();
			activity.sleepHandler.loadTodaySummary(context);
			activity.updateSleepViews();
		}
	}

	final LeftsideSleepActivity activity;
}
