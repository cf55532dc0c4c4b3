/*
 * Holds the weather screens' state in static fields only. Nothing here is saved, so every value
 * returns to its default when the process is restarted.
 */
package com.welrovio.yahooweather;

/**
 * Shared, in-memory state of the weather screens: the reminder switch and times set on
 * MainActivity, the unit chosen in the weather popup, and today's and tomorrow's forecast last
 * received by WeatherDataReceiver (shown by NotificationTe).
 */
public class AlarmSettings {
	/**
	 * Whether the reminders are on. It starts true until MainActivity changes it.
	 */
	public static boolean switchOn = true;
	// 0 means "not set": MainActivity then uses 08:00 and 18:00.
	public static long time1Millis = 0;
	public static long time2Millis = 0;
	public static String time1Text;
	public static String time2Text;
	public static boolean useCelsius = true;

	public static String weekDay;
	public static String dateTime;
	public static String weatherText;
	public static String highTemp;
	public static String lowTemp;

	public static String tomorrowWeek;
	public static String tomorrowDateTime;
	public static String tomorrowWeatherText;
	public static String tomorrowHighTemp;
	public static String tomorrowLowTemp;
}
