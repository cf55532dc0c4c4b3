/*
 * Returns from the sleep screen to the homepage by starting a new homepage activity and finishing
 * the sleep activity, so it leaves the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class SleepHomepageClickListener implements android.view.View.OnClickListener {

	SleepHomepageClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, LeftsideHomepageActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final LeftsideSleepActivity activity;
}
