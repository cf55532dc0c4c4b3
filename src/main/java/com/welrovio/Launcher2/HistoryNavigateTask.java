/*
 * Finishes the week-data activity, reached through its listener, and starts
 * LeftsideHistoryActivity from it. It runs on the thread that HistoryClickListener creates.
 */
package com.welrovio.Launcher2;

import android.content.Intent;

class HistoryNavigateTask implements Runnable {
	final HistoryClickListener historyClickListener;

	HistoryNavigateTask(final HistoryClickListener historyClickListener) {
		this.historyClickListener = historyClickListener;
	}

	@Override
	public void run() {
		historyClickListener.activity.finish();
		Intent intent = new Intent(historyClickListener.activity,
				LeftsideHistoryActivity.class);
		historyClickListener.activity.startActivity(intent);
	}

}
