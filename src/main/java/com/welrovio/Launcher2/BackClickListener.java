/*
 * Click handler that finishes SportsWeekdataActivity, which returns to the screen beneath it in
 * the task.
 */
package com.welrovio.Launcher2;

import android.view.View;

/** Back button of the older week screen: closes it. */
class BackClickListener implements View.OnClickListener {
	final SportsWeekdataActivity activity;

	BackClickListener(final SportsWeekdataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
