/*
 * Handles a time picked for the time1 slot the same way: it stamps today's date at that hour and
 * minute, stores the label and the instant in AlarmSettings, shows the label in time1View, logs
 * the instant, then refreshes the activity's alarms and shows a long toast.
 */
package com.welrovio.yahooweather;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welrovio.R;

import java.util.Calendar;

class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

		final MainActivity activity;
		AlarmTimeSetListener(MainActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onTimeSet(final TimePicker view, final int hourOfDay,
				final int minute) {
			// The date is not moved forward, so a time earlier than now yields a past instant,
			// e.g. 06:30 picked at 08:00 stores today's 06:30:00.000.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			c.set(Calendar.HOUR_OF_DAY, hourOfDay);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			String temp = "设置闹钟时间为" + activity.padTwoDigits(hourOfDay) + ":" + activity.padTwoDigits(minute);
			String presentTime = activity.padTwoDigits(hourOfDay) + ":" + activity.padTwoDigits(minute);
			AlarmSettings.time1Text = presentTime;
			AlarmSettings.time1Millis = c.getTimeInMillis();
			activity.time1View.setText(presentTime);
			Log.d("AAAA", "klsjflkasjlkdfj==" + AlarmSettings.time1Millis);
			// Arms the reminder at the new time.
			activity.refreshAlarms();
			Toast.makeText(activity, activity.getResources().getString(R.string.alarmtrue), Toast.LENGTH_LONG).show();
		}
       }
