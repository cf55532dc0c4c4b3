/*
 * Goes back to SettingPersonInfoActivity when clicked and finishes the weight screen, so that
 * screen is not left on the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class WeightSettingsClickListener implements View.OnClickListener {
	final WeightActivity activity;

	WeightSettingsClickListener(final WeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingPersonInfoActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
