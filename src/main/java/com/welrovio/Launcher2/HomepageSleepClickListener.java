/*
 * Switches from the homepage to the sleep screen on click, finishing the homepage after the start
 * so back does not return to it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class HomepageSleepClickListener implements android.view.View.OnClickListener {

	HomepageSleepClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, LeftsideSleepActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final LeftsideHomepageActivity activity;
}
