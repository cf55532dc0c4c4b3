/*
 * Opens the sleep detail screen on click, without finishing the sleep activity beneath it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

//详细
class SleepDetailClickListener implements android.view.View.OnClickListener {

	SleepDetailClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, SleepDetailActivity.class);
		activity.startActivity(intent);
	}

	final LeftsideSleepActivity activity;
}
