package com.welrovio.Launcher2;

import android.view.View;

//恢复出厂设置监听事件
class SettingResetClickListener implements View.OnClickListener {

	SettingResetClickListener(LeftsideSettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onClick(View view) {
		// The logout button: the activity's own logout() clears the saved account and opens login.
		// It also clears serviceStarted if it was set.
		activity.logout();
		if (LeftsideHomepageActivity.serviceStarted) {
			LeftsideHomepageActivity.serviceStarted = false;
		}
	}

	final LeftsideSettingActivity activity;
}
