/*
 * Opens its BirthdayActivity's date picker when the bound view is clicked.
 */
package com.welrovio.Launcher2;

import android.view.View;

class BirthdayActionListener implements View.OnClickListener {
	final BirthdayActivity activity;

	BirthdayActionListener(final BirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker();
	}

}
