package com.welrovio.history;

class WeekLoadThread extends Thread {

	final HistorySportFragment fragment;

	WeekLoadThread(HistorySportFragment fra) {

		fragment = fra;
	}

	@Override
	public void run() {

		// Passes the shared list rather than one tied to this fragment's page.
		fragment.buildChartData(HistorySportFragment.weekRecords);
	}

}
