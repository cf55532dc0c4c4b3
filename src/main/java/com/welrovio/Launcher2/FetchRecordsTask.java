/*
 * Runnable that only forwards to SportsWeekdataActivity.fetchRecords, so that call can be handed
 * to a thread or handler.
 */
package com.welrovio.Launcher2;

/** Worker of the older week screen: asks the server for the records. */
class FetchRecordsTask implements Runnable {
	final SportsWeekdataActivity activity;

	FetchRecordsTask(final SportsWeekdataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchRecords();
	}
}
