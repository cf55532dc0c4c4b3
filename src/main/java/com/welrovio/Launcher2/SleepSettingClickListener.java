/*
 * Click handler tied to one sleep screen; each click opens the settings screen on top of it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.jalrarel.btnotification.SettingMainActivity;

// 设置
class SleepSettingClickListener implements android.view.View.OnClickListener {

	SleepSettingClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	public void onClick(View view) {
		// Opens SettingMainActivity; the sleep screen is not finished.
		activity.startActivity(new Intent(activity, SettingMainActivity.class));
	}

	/**
	 * Set once in the constructor; it is both the Intent's context and the caller of
	 * startActivity.
	 */
	final LeftsideSleepActivity activity;
}
