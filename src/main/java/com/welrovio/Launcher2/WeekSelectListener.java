/*
 * Callback that a week page uses to tell its host activity which week offset it shows.
 */
package com.welrovio.Launcher2;

public interface WeekSelectListener {

	public void onWeekSelected(int weekIndex);
}
