/*
 * Builds the day-of-month labels of a Sunday-to-Saturday week, shifted by whole weeks; all three
 * public methods use daysOfWeek.
 */
package com.welrovio.Launcher2;

import java.util.Calendar;

/** The seven day-of-month numbers (Sunday to Saturday) of a week, for the older week screen. */
public class WeekCalculator {

	/** The week that holds day. */
	public String[] getWeekDays(Calendar day) {
		return daysOfWeek(day, 0);
	}

	/** The week before the one that holds day. */
	public String[] getWeekDaysOffset1(Calendar day) {
		return daysOfWeek(day, -1);
	}

	/** The week after the one that holds day. */
	public String[] getWeekDaysOffset2(Calendar day) {
		return daysOfWeek(day, 1);
	}

	private String[] daysOfWeek(Calendar day, int weeks) {
		// Works on a clone, so the caller's Calendar is not moved.
		Calendar c = (Calendar) day.clone();
		// Calendar.SUNDAY is 1 and DAY_OF_WEEK runs 1 to 7, so this steps back to that week's
		// Sunday. For a Wednesday (4) with weeks = -1: 1 - 4 - 7 = -10 days. The labels can cross
		// a month boundary, for example "30", "31", "1".
		c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK) + weeks * 7);
		String[] days = new String[7];
		for (int i = 0; i < 7; i++) {
			days[i] = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}
}
