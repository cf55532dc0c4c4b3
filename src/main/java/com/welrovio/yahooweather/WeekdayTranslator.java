/*
 * Turns three-letter English weekday abbreviations such as "Mon" into full weekday names in the
 * language of the device's country. translateWeekday reads the country from the current
 * configuration locale and passes the abbreviation to one of five lookups: CN and TW both give
 * Chinese characters, RU gives Russian, ES gives Spanish and US gives English. Each lookup returns
 * an empty string for an abbreviation it does not know.
 */
package com.welrovio.yahooweather;

import android.content.Context;

public class WeekdayTranslator {
	
	/**
	 * The country checks are separate ifs, but the codes are distinct, so at most one applies. A
	 * country outside the five leaves the result null, which becomes "00": "Tue" under zh_CN gives
	 * 星期二, and under en_GB gives "00". When a country matches, item must not be null, since each
	 * lookup calls item.equals.
	 */
	public static String translateWeekday(Context context, String item) {
		String countryCode = getCountryCode(context);
		String weekdayText = null;
		if (countryCode.equals("CN"))
			weekdayText = toChineseWeekday(item);
		if (countryCode.equals("TW"))
			weekdayText = toTraditionalWeekday(item);
		if (countryCode.equals("RU"))
			weekdayText = toRussianWeekday(item);
		if (countryCode.equals("ES"))
			weekdayText = toSpanishWeekday(item);
		if (countryCode.equals("US"))
			weekdayText = toEnglishWeekday(item);
		if (weekdayText == null)
			weekdayText = "00";
		return weekdayText;
	}
	/**
	 * Gives exactly the same strings as toChineseWeekday.
	 */
	public static String toTraditionalWeekday(String item) {
		String chineseWeekday = "";
		if (item.equals("Mon"))
			chineseWeekday = "星期一";
		else if (item.equals("Tue"))
			chineseWeekday = "星期二";
		else if (item.equals("Wed"))
			chineseWeekday = "星期三";
		else if (item.equals("Thu"))
			chineseWeekday = "星期四";
		else if (item.equals("Fri"))
			chineseWeekday = "星期五";
		else if (item.equals("Sat"))
			chineseWeekday = "星期六";
		else if (item.equals("Sun"))
			chineseWeekday = "星期天";
		if (chineseWeekday == null)
			chineseWeekday = "00";
		return chineseWeekday;
	}
	/**
	 * Uses the configuration locale's country, which is an upper-case code or an empty string when
	 * the locale has no country. The language is not considered, so Spanish in Mexico gives "MX"
	 * and ends up as "00".
	 */
	public static String getCountryCode(Context context) {
		String countryCode = context.getResources().getConfiguration().locale
				.getCountry();
		return countryCode;
	}

	public static String toChineseWeekday(String item) {
		String chineseWeekday = "";
		if (item.equals("Mon"))
			chineseWeekday = "星期一";
		else if (item.equals("Tue"))
			chineseWeekday = "星期二";
		else if (item.equals("Wed"))
			chineseWeekday = "星期三";
		else if (item.equals("Thu"))
			chineseWeekday = "星期四";
		else if (item.equals("Fri"))
			chineseWeekday = "星期五";
		else if (item.equals("Sat"))
			chineseWeekday = "星期六";
		else if (item.equals("Sun"))
			chineseWeekday = "星期天";
		if (chineseWeekday == null)
			chineseWeekday = "00";
		return chineseWeekday;
	}

	/**
	 * Matching is exact and case-sensitive, so "mon" or "Monday" gives an empty string.
	 */
	public static String toEnglishWeekday(String item) {
		String englishWeekday = "";
		if (item.equals("Mon"))
			englishWeekday = "Monday";
		else if (item.equals("Tue"))
			englishWeekday = "Tuesday";
		else if (item.equals("Wed"))
			englishWeekday = "Wednesday";
		else if (item.equals("Thu"))
			englishWeekday = "Thursday";
		else if (item.equals("Fri"))
			englishWeekday = "Friday";
		else if (item.equals("Sat"))
			englishWeekday = "Saturday";
		else if (item.equals("Sun"))
			englishWeekday = "Sunday";
		if (englishWeekday == null)
			englishWeekday = "00";
		return englishWeekday;
	}

	public static String toRussianWeekday(String item) {
		String russianWeekday = "";
		if (item.equals("Mon"))
			russianWeekday = "понедельник";
		else if (item.equals("Tue"))
			russianWeekday = "вторник";
		else if (item.equals("Wed"))
			russianWeekday = "среда";
		else if (item.equals("Thu"))
			russianWeekday = "четверг";
		else if (item.equals("Fri"))
			russianWeekday = "пятница";
		else if (item.equals("Sat"))
			russianWeekday = "суббота";
		else if (item.equals("Sun"))
			russianWeekday = "воскресенье";
		if (russianWeekday == null)
			russianWeekday = "00";
		return russianWeekday;
	}
	public static String toSpanishWeekday(String item) {
		String spanishWeekday = "";
		if (item.equals("Mon"))
			spanishWeekday = "lunes";
		else if (item.equals("Tue"))
			spanishWeekday = "martes";
		else if (item.equals("Wed"))
			spanishWeekday = "miércoles";
		else if (item.equals("Thu"))
			spanishWeekday = "jueves";
		else if (item.equals("Fri"))
			spanishWeekday = "viernes";
		else if (item.equals("Sat"))
			spanishWeekday = "sábado";
		else if (item.equals("Sun"))
			spanishWeekday = "domingo";
		if (spanishWeekday == null)
			spanishWeekday = "00";
		return spanishWeekday;
	}
}
