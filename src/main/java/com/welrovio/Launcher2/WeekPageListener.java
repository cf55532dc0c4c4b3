/*
 * Callback that a SleepWeekdataFragment's host activity implements to show the week at the given
 * offset.
 */
package com.welrovio.Launcher2;

public interface WeekPageListener
{

	public void setWeek(int week);
}
