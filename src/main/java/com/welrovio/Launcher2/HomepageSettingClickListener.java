/*
 * Opens the settings screen from the btnotification package on top of the homepage, which, unlike
 * the sleep handler, is not finished.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.jalrarel.btnotification.SettingMainActivity;

class HomepageSettingClickListener implements android.view.View.OnClickListener {

	HomepageSettingClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent(activity, SettingMainActivity.class));
	}

	final LeftsideHomepageActivity activity;
}
