/*
 * Starts the watch screen from the Launcher1 package on click, leaving the homepage activity
 * running beneath it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.WatchActivity;

class HomepageWatchClickListener implements android.view.View.OnClickListener {

	HomepageWatchClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent(activity, WatchActivity.class));
	}

	final LeftsideHomepageActivity activity;
}
