/*
 * Turns a tap on the side menu list into a screen change. Positions 0 to 4 open the homepage,
 * sleep, history, setting and about screens; each one sets the title, finishes the current
 * activity and starts the target. Any other position closes the slider.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovio.R;

class LeftsideMenuItemListener implements AdapterView.OnItemClickListener {
	final BaseActivity activity;

	LeftsideMenuItemListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			activity.titleText.setText(activity
					.getText(R.string.accessories_leftside_homepage));
			Intent homepage = new Intent(activity,
					LeftsideHomepageActivity.class);
			// finish only marks the activity to close, so the startActivity call on the next line
			// still runs from it.
			activity.finish();
			activity.startActivity(homepage);
			break;
		case 1:
			activity.titleText.setText(activity
					.getText(R.string.accessories_leftside_sleep));
			Intent sleep = new Intent(activity, LeftsideSleepActivity.class);
			activity.finish();
			activity.startActivity(sleep);
			break;
		case 2:
			// History needs a logged-in session; an empty sessionId shows the register prompt and
			// stays on the current screen.
			if (UserInfo.sessionId.equals("")) {
				BaseActivity.promptRegister(activity);
			} else {
				activity.titleText.setText(activity
						.getText(R.string.accessories_leftside_history));
				Intent history = new Intent(activity,
						LeftsideHistoryActivity.class);
				activity.finish();
				activity.startActivity(history);
			}
			break;
		case 3:
			activity.titleText.setText(activity
					.getText(R.string.accessories_leftside_setting));
			Intent setting = new Intent(activity, LeftsideSettingActivity.class);
			activity.finish();
			activity.startActivity(setting);
			break;
		case 4:
			activity.titleText.setText(activity
					.getText(R.string.accessories_leftside_about));
			Intent aboutme = new Intent(activity, LeftsideAboutmeActivity.class);
			activity.finish();
			activity.startActivity(aboutme);
			break;
		default:
			activity.slider.close();
		}
	}

}
