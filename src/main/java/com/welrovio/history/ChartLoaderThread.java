package com.welrovio.history;

import java.util.List;

/**
 * Builds the chart JSON for one fragment from its week's records.
 */
class ChartLoaderThread extends Thread {

	final HistoryChartFragment fragment;
	// This page's week, taken before the next page computes its own.
	final List records = HistoryChartFragment.sportRecords;

	ChartLoaderThread(HistoryChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.buildChartJson(records);
	}
}
