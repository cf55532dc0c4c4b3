/*
 * Takes the date chosen in the picker, replaces a date later than now with today's date, stores it
 * in the activity's year, month and day fields and shows it as year-month-day text.
 */
package com.welrovio.Launcher2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BirthdayActivity activity;

	BirthdayDateSetListener(final BirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The picker's month is zero-based, so 1 is added before parsing; month index 0 becomes 1.
		String select_date_start = year + "-" + (monthOfYear + 1) + "-"
				+ dayOfMonth;
		try {
			Calendar calendar = Calendar.getInstance();
			// A parse failure skips this check and keeps the picked values.
			if (sdf.parse(select_date_start).after(calendar.getTime())) {
				year = calendar.get(Calendar.YEAR);
				monthOfYear = calendar.get(Calendar.MONTH);
				dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// month stays zero-based in the activity, which is why 1 is added again when the text is
		// built.
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		activity.birthdayText.setText(new StringBuilder().append(activity.year)
				.append("-").append((activity.month + 1)).append("-")
				.append((activity.day)).toString());
	}

}
