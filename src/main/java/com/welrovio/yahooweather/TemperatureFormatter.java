/*
 * Turns a Celsius temperature string from the feed into the text shown for the chosen unit,
 * leaving any value it cannot handle unchanged.
 */
package com.welrovio.yahooweather;

/**
 * Formats a feed temperature. The feed is asked for Celsius (u=c), so with useCelsius the value
 * is returned as it is; otherwise it is converted to Fahrenheit and rounded. No "°" is added.
 */
public class TemperatureFormatter {

	public static String formatTemperature(boolean useCelsius, String temperature) {
		// A null value is returned as null for either unit.
		if (useCelsius || temperature == null) {
			return temperature;
		}
		try {
			double celsius = Double.parseDouble(temperature.trim());
			// For example "20" gives 20*9/5+32 = 68, and "-3" gives 26.6, which rounds to "27".
			// Text such as "N/A" is returned unchanged.
			return String.valueOf(Math.round(celsius * 9 / 5 + 32));
		} catch (NumberFormatException e) {
			return temperature;
		}
	}
}
