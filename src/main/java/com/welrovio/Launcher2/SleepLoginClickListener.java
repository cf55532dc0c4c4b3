/*
 * Sends the user to personal info when logged in and to login otherwise, finishing the sleep
 * activity in both cases.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;

// 跳转到个人信息或登录界面
class SleepLoginClickListener implements android.view.View.OnClickListener {

	SleepLoginClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	public void onClick(View view) {
		// Unlike the settings and homepage handlers, a null session id is checked here and counts
		// as logged out.
		if (UserInfo.sessionId != null && !UserInfo.sessionId.equals("")) {
			Intent intent = new Intent(activity, SettingPersonInfoActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	final LeftsideSleepActivity activity;
}
