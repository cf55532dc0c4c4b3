/*
 * Starts the watch screen from the Launcher1 package on click; the sleep activity is not finished
 * and stays beneath it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.WatchActivity;

// 手表
class SleepWatchClickListener implements android.view.View.OnClickListener {

	SleepWatchClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent(activity, WatchActivity.class));
	}

	final LeftsideSleepActivity activity;
}
