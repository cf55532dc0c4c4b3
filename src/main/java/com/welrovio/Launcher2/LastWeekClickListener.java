/*
 * Click handler that steps the older week screen back by one week and redraws it.
 */
package com.welrovio.Launcher2;

import android.view.View;

import java.util.Calendar;

/** Shows the week before the one shown on the older week screen. */
class LastWeekClickListener implements View.OnClickListener {
	final SportsWeekdataActivity activity;

	LastWeekClickListener(final SportsWeekdataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This changes the activity's shared Calendar in place, so each tap moves one more week
		// back. For example, the 15th becomes the 8th, then the 1st.
		activity.selectedCal.add(Calendar.DAY_OF_MONTH, -7);
		activity.showWeek(activity.selectedCal, 0);
	}
}
