/*
 * Passes a clicked day bar from the chart on to the activity's onDayBarSelected.
 */
package com.welrovio.Launcher2;

class ResultForwarder implements BarClickListener {
	final SportsWeekdataFragmentActivity activity;

	ResultForwarder(final SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBarClick(BarView bar) {
		activity.onDayBarSelected(bar);
	}

}
