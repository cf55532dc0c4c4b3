/*
 * A single static counter shared app-wide; it is zero until something assigns it.
 */
package com.welrovio.Launcher2;

/** Number of step records SportsWeekdataActivity.sendSportsDataToServer uploads. */
public class SportsDataState {
	public static int count;
}
