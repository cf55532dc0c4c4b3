/*
 * On click, starts a new thread that runs HistoryNavigateTask, which closes the week chart and
 * opens the history screen.
 */
package com.welrovio.Launcher2;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	final SportsWeekdataFragmentActivity activity;

	HistoryClickListener(final SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new Thread(new HistoryNavigateTask(this)).start();
	}

}
