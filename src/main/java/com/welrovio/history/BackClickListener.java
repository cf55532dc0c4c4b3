/*
 * Finishes the sleep weekly chart activity it was constructed with when the back icon is clicked.
 */
package com.welrovio.history;

import android.view.View;

/**
 * Back icon of the sleep weekly chart.
 */
class BackClickListener implements View.OnClickListener {
	final Activity_HistorySleepChart activity;

	BackClickListener(Activity_HistorySleepChart activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
