package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;

class HomepageLoginClickListener implements android.view.View.OnClickListener {

	HomepageLoginClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		// An empty account means logged out and goes to login, otherwise to personal info.
		// UserInfo.sessionId must not be null here.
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

	final LeftsideHomepageActivity activity;
}
