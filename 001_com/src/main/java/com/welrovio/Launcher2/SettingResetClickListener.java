package com.welrovio.Launcher2;

import android.view.View;

//恢复出厂设置监听事件
class SettingResetClickListener implements View.OnClickListener {

	SettingResetClickListener(LeftsideSettingActivity lefthistoryactivity) {
		activity = lefthistoryactivity;
	}

	public void onClick(View view) {
		// Replaces the current settings with the defaults before redrawing. It also clears
		// serviceStarted if it was set.
		UserInfo.currentSettings = UserInfo.defaultSettings;
		activity.refreshViews();
		if (LeftsideHomepageActivity.serviceStarted) {
			LeftsideHomepageActivity.serviceStarted = false;
		}
	}

	final LeftsideSettingActivity activity;
}
