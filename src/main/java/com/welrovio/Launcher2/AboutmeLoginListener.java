/*
 * Click handler for the about-me screen. An empty UserInfo.sessionId opens LoginActivity, and any
 * other value opens SettingPersonInfoActivity. In both cases the about-me activity is finished
 * after the next screen is started.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;

/**
 * 未登录点进去登录活动
 * */
class AboutmeLoginListener implements View.OnClickListener {
	final LeftsideAboutmeActivity activity;

	AboutmeLoginListener(LeftsideAboutmeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (UserInfo.sessionId.equals("")) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, SettingPersonInfoActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
