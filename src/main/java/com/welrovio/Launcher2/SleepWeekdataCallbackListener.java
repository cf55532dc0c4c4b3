/*
 * Forwards a tap on a BarView in the week chart to the activity's onWeekBarSelected, passing the
 * tapped bar.
 */
package com.welrovio.Launcher2;

class SleepWeekdataCallbackListener implements BarClickListener
{
	final SleepWeekdataFragmentActivity activity;

	SleepWeekdataCallbackListener(final SleepWeekdataFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBarClick(final BarView button)
	{
		activity.onWeekBarSelected(button);
	}
}
