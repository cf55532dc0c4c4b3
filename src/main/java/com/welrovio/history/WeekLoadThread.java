package com.welrovio.history;

import java.util.List;

class WeekLoadThread extends Thread {

	final HistorySportFragment fragment;
	// This page's week, taken before the next page computes its own.
	final List records = HistorySportFragment.weekRecords;

	WeekLoadThread(HistorySportFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void run() {

		fragment.buildChartData(records);
	}

}
