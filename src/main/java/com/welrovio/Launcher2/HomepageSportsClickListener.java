/*
 * Opens the sports detail screen on click; the homepage is not finished, so it stays beneath it in
 * the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class HomepageSportsClickListener implements android.view.View.OnClickListener {

	HomepageSportsClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, SportsDetailActivity.class);
		activity.startActivity(intent);
	}

	final LeftsideHomepageActivity activity;
}
