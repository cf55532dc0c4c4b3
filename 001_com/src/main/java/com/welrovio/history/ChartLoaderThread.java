package com.welrovio.history;

/**
 * Builds the chart JSON for one fragment from the shared static sportRecords.
 */
class ChartLoaderThread extends Thread {

	final HistoryChartFragment fragment;

	ChartLoaderThread(HistoryChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.buildChartJson(HistoryChartFragment.sportRecords);
	}
}
