/*
 * Handles taps in the settings list by looking up the tapped row's title through buildMenuItems()
 * and comparing it with known titles, opening the matching screen and finishing the settings
 * activity. The four checks run one after another and each rebuilds the list; a title matching
 * none of them does nothing.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrovio.R;

// 设置列表项点击事件
class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	SettingItemClickListener(LeftsideSettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long l) {
		if (((String) activity.buildMenuItems().get(position)).equals(activity.getString(
				R.string.accessories_leftside_aboutme))) {
			Intent intent = new Intent(activity, SettingPersonInfoActivity.class);
			// Here finish is called before startActivity; both still run, since finish does not
			// end this method.
			activity.finish();
			activity.startActivity(intent);
		}
		if (((String) activity.buildMenuItems().get(position)).equals(activity.getString(
				R.string.accessories_leftside_changepassword))) {
			// Changing the password needs a login.
			if (UserInfo.sessionId.equals("")) {
				// With no session only a toast is shown and the settings screen stays open.
				Toast.makeText(activity, R.string.LeftsideListViewAdapter_login, Toast.LENGTH_SHORT).show();
			} else {
				activity.finish();
				Intent intent = new Intent(activity, SettingChangepassActivity.class);
				activity.startActivity(intent);
			}
		}
		if (((String) activity.buildMenuItems().get(position)).equals(activity.getString(
				R.string.accessories_leftside_sportsgoal))) {
			activity.finish();
			Intent intent = new Intent(activity, SettingSportsgoalActivity.class);
			activity.startActivity(intent);
		}
		// This row's title comes from a static field on the settings activity, not from a string
		// resource.
		if (((String) activity.buildMenuItems().get(position)).equals(LeftsideSettingActivity.cardTitle)) {
			activity.finish();
			Intent intent = new Intent(activity, SanDeCardTestActivity.class);
			activity.startActivity(intent);
		}
	}

	final LeftsideSettingActivity activity;
}
