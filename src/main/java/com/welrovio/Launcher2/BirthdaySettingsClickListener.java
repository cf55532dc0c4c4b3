/*
 * Goes back to SettingPersonInfoActivity when clicked and finishes the birthday screen, so that
 * screen is not left on the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class BirthdaySettingsClickListener implements View.OnClickListener {
	final BirthdayActivity activity;

	BirthdaySettingsClickListener(final BirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			Intent intent = new Intent(activity, SettingPersonInfoActivity.class);
			activity.startActivity(intent);
			activity.finish();
	}

}
