/*
 * Sends the user from settings to login when the session id is empty, or to personal info
 * otherwise, finishing settings either way.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;

// 跳转到登录界面
class SettingLoginClickListener implements android.view.View.OnClickListener {

	SettingLoginClickListener(LeftsideSettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onClick(View view) {
		// sessionId must not be null here, since equals is called on it directly.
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
    final LeftsideSettingActivity activity;
}
