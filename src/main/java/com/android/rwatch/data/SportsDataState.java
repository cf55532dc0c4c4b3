/*
 * Holds the sports history's chosen date as shared static state, which the history screen turns
 * into selectedCalendar.
 */
package com.android.rwatch.data;

import java.util.Calendar;

/**
 * The date chosen for the sports history: year, month (1-12) and day, 0 while none is chosen, and
 * the calendar the history screen sets from them.
 */
public class SportsDataState {
    public static int year, month, day;
    public static Calendar selectedCalendar = Calendar.getInstance();
}
