/*
 * Turns an English weather condition string into display text for the device's region.
 * translateCondition asks getCountryCode for the country of the current resource configuration,
 * then passes the string to at most one of five table methods: toSimplifiedChinese,
 * toTraditionalChinese, toRussian, toSpanish or toEnglish. Each table is a long if-else chain of
 * literal comparisons that ends in its own fallback word. No state is kept between calls, and
 * every method is static and reads only its arguments, so calls may come in any order. The table
 * methods are public and need no Context, so they can also be called directly when the language is
 * already known.
 */
package com.welrovio.yahooweather;

import android.content.Context;
import android.util.Log;

/**
 * Static lookup from English weather condition text to display text in one of five languages. The
 * table is chosen by the country of the device locale, not by its language. Every lookup matches
 * with String.equals, so a key must match exactly, including case and any trailing space.
 */
public class WeatherTranslator {

	// Translates a weather condition text into the language of the device's country; "00" when the country is not supported.
	public static String translateCondition(Context context, String code) {

		// context must not be null. getCountryCode dereferences it before any branch runs, so a
		// null context throws NullPointerException whatever code holds. code is passed to the
		// chosen table exactly as received. Neither this method nor the tables trim it or fold its
		// case, so any normalising of the feed text has to happen before this call.
		String condition = null;
		// The country decides the language. A device with language "es" and country "MX" reports
		// "MX" and gets "00". Any locale whose country is "US" gets English, whatever its
		// language.
		String countrycode = getCountryCode(context);

		// These are separate ifs, not else-ifs. A country code can equal at most one of these
		// strings, so at most one branch assigns. Supporting another country needs a new branch
		// here and a matching to* method.
		if (countrycode.equals("CN")) {
			// Only the upper-case code "CN" reaches the Simplified table. For a zh-CN device,
			// "Snow" comes back as "雪" and "AM Snow Flurries" as "上午小雪". A device set to English
			// with region CN also lands here, because only the country is compared.
			condition = toSimplifiedChinese(code);
		}
		// Taiwan's code selects the Traditional table. Other regions that commonly use Traditional
		// script, such as "HK" or "MO", match no branch and end with "00".
		if (countrycode.equals("TW")) {
			// For a zh-TW device, "Foggy" gives "霧". An unknown string such as "Sunny " with a
			// trailing space gives the fallback "錯 誤".
			condition = toTraditionalChinese(code);
		}
		// Russia's code is the only one routed to the Russian table. A Russian-language device in
		// "BY" or "KZ" gets "00".
		if (countrycode.equals("RU")) {
			// For example, "Snow" gives "снег". "PM Snow" gives the fallback "ошибки", because the
			// table has "PM Snow Showers" and "PM Snow Flurries" but no "PM Snow" key.
			condition = toRussian(code);
		}
		// Spain's code selects the Spanish table. No other Spanish-speaking region is listed, so
		// "AR" or "CO" return "00" just as "MX" does.
		if (countrycode.equals("ES")) {
			// "Tornado" gives "tornado", the same string the US branch returns for that key. The
			// tables share some output strings, so the result alone does not always reveal which
			// branch ran.
			condition = toSpanish(code);
		}
		// Only "US" reaches English text. Other English-speaking regions, such as "GB", "AU" or
		// "CA", match no branch and return "00" rather than English.
		if (countrycode.equals("US")) {
			// "Windy" gives "windy", "AM Windy" comes back unchanged as "AM Windy", and an unknown
			// key gives "wrong".
			condition = toEnglish(code);
		}

		// Every to* method ends in an else that assigns its own error word. So condition is still
		// null here only when no country matched. "00" therefore means the country is not
		// supported; it never means the condition text was unknown.
		if (condition == null) {
			// "00" is the same for every unsupported country. It equals none of the strings the
			// five tables return, including their fallback words "错误", "錯 誤", "ошибки", "error"
			// and "wrong". Comparing the result with "00" is therefore enough to detect an
			// unsupported region.
			condition = "00";
		}
		// Callers can get three kinds of result: "00", the chosen language's error word for an
		// unrecognised code, or a real translation. For an unsupported country, code is never
		// dereferenced, so a null code returns "00" without an exception. For a supported country,
		// a null code throws NullPointerException inside the to* method.
		return condition;
	}

	/**
	 * Returns the country of the primary locale in the resources' configuration. It is compared
	 * case-sensitively against the upper-case codes in translateCondition, so a locale without a
	 * region matches none of them.
	 */
	public static String getCountryCode(Context context) {
		// The configuration is looked up on every call and nothing is cached. After the system
		// locale changes, the next translateCondition call follows the new country. Only the
		// country part of the Locale is used; the language and any script or variant are ignored.
		return context.getResources().getConfiguration().locale.getCountry();
	}

	/**
	 * Maps English condition text to Simplified Chinese. code must not be null. Keys are exact and
	 * case-sensitive, and whitespace counts. For example, "Mostly Cloudy " with a trailing space
	 * gives "晴转多云", while "Mostly Cloudy" gives "强烈多云". An unrecognised code returns "错误", not
	 * "00", so "00" from translateCondition never comes from this method.
	 */
	public static String toSimplifiedChinese(String code) {

		// Each call walks the chain below from the top, comparing code with one literal at a time
		// until a key is equal. A key near the end, such as "PM Isolated Thundershowers", or an
		// unknown string costs every earlier comparison. Several keys share one result:
		// "Thunderstorms" and "Isolated Thunderstorms" both give "雷暴", and "PM Rain" and "PM
		// Showers" both give "下午有雨". The output therefore cannot be mapped back to a single input.
		// A key's trailing space can reach the output: "Partly Cloudy " gives "局部多云 " with a
		// space, while "Partly Cloudy" gives "局部多云".
		String condition = null;
		// Every incoming code is logged at debug level under the tag "Http" before the lookup. A
		// null code is therefore logged as "null" first, and then throws at the first equals call
		// below.
		Log.d("Http", "0123245==" + code);
		// The first equal key wins, so for a repeated key the order of the chain decides the
		// result. "PM Showers" appears twice and always yields "下午有雨". Plain keys and their "AM
		// "/"PM " forms are separate entries. "AM Hail" is its own key; it is never built from
		// "Hail".
		if (code.equals("Tornado"))
			condition = "龙卷风";
		else if (code.equals("Tropical Storm"))
			condition = "热带风暴";
		else if (code.equals("Hurricane"))
			condition = "飓风";
		else if (code.equals("Severe Thunderstorms"))
			condition = "强雷暴";
		else if (code.equals("Thunderstorms"))
			condition = "雷暴";
		else if (code.equals("Mixed Rain And Snow"))
			condition = "雨夹雪";
		else if (code.equals("Mixed Rain And Sleet"))
			condition = "雨转雨夹雪";
		else if (code.equals("Mixed Snow And Sleet"))
			condition = "雨夹雪转雪";
		else if (code.equals("Freezing Drizzle"))
			condition = "冰冻小雨";
		else if (code.equals("Drizzle"))
			condition = "细雨";
		else if (code.equals("Freezing Rain"))
			condition = "冻雨";
		else if (code.equals("Showers"))
			condition = "阵雨";
		else if (code.equals("Snow Flurries"))
			condition = "小雪";
		else if (code.equals("Light Snow Showers"))
			condition = "时有小雪";
		else if (code.equals("Blowing Snow"))
			condition = "中雪";
		else if (code.equals("Snow"))
			condition = "雪";
		else if (code.equals("Hail"))
			condition = "冰雹";
		else if (code.equals("Sleet"))
			condition = "雨夹雪";
		else if (code.equals("Dust"))
			condition = "霾";
		else if (code.equals("Foggy"))
			condition = "雾";
		else if (code.equals("Haze"))
			condition = "薄雾";
		else if (code.equals("Smoky"))
			condition = "烟";
		else if (code.equals("Blustery"))
			condition = "大风";
		else if (code.equals("Windy"))
			condition = "有风";
		else if (code.equals("Cold"))
			condition = "冷";
		else if (code.equals("Cloudy"))
			condition = "多云";
		else if (code.equals("Mostly Cloudy "))
			condition = "晴转多云";
		else if (code.equals("Partly Cloudy "))
			condition = "局部多云 ";
		else if (code.equals("Clear"))
			condition = "晴朗";
		else if (code.equals("Sunny"))
			condition = "晴";
		else if (code.equals("Fair"))
			condition = "晴朗";
		else if (code.equals("Mixed Rain And Hail"))
			condition = "雨加冰雹";
		else if (code.equals("Hot"))
			condition = "热";
		else if (code.equals("Isolated Thunderstorms"))
			condition = "雷暴";
		else if (code.equals("Scattered Thunderstorms"))
			condition = "雷雨";
		else if (code.equals("Scattered Showers"))
			condition = "零星阵雨";
		else if (code.equals("Heavy Snow"))
			condition = "大雪";
		else if (code.equals("Scattered Snow Showers"))
			condition = "零星阵雪";
		else if (code.equals("Partly Cloudy"))
			condition = "局部多云";
		else if (code.equals("Thundershowers"))
			condition = "雷阵雨";
		else if (code.equals("Snow Showers"))
			condition = "阵雪";
		else if (code.equals("Isolated Thundershowers"))
			condition = "局部雷阵雨";
		else if (code.equals("Not Available"))
			condition = "无法使用";
		else if (code.equals("Mostly Sunny"))
			condition = "晴天";
		else if (code.equals("Rain"))
			condition = "雨天";
		else if (code.equals("Light Rain"))
			condition = "微雨";
		else if (code.equals("AM Rain"))
			condition = "上午有雨";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "多云转晴";
		else if (code.equals("AM Showers"))
			condition = "上午有雨";
		else if (code.equals("PM Showers"))
			condition = "下午有雨";
		else if (code.equals("Mostly Cloudy"))
			condition = "强烈多云";
		else if (code.equals("PM Thunderstorms"))
			condition = "下午有雷雨";
		else if (code.equals("AM Rain/Wind"))
			condition = "上午雨、风";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "多云转晴";
		else if (code.equals("Mostly Clear"))
			condition = "大晴天";
		else if (code.equals("Partly Cloudy/Wind"))
			condition = "局部多云、风";
		else if (code.equals("PM Showers"))
			condition = "下午有雪";
		else if (code.equals("AM Snow Showers"))
			condition = "上午阵雪";
		else if (code.equals("AM Clouds/PM Sun/Wind"))
			condition = "多云转晴";
		else if (code.equals("AM Light Rain"))
			condition = "上午微雨";
		else if (code.equals("PM Light Rain"))
			condition = "下午微雨";
		else if (code.equals("AM Showers/Wind"))
			condition = "上午有风雪";
		else if (code.equals("Rain/Thunder"))
			condition = "雷暴雨";
		else if (code.equals("AM Thunderstorms"))
			condition = "上午有雷阵雨";
		else if (code.equals("Rain/Snow"))
			condition = "雨夹雪";
		else if (code.equals("Mostly Sunny/Wind"))
			condition = "强烈晴伴随着风";
		else if (code.equals("AM Rain/Snow Showers"))
			condition = "上午有雨夹雪";
		else if (code.equals("Cloudy/Wind"))
			condition = "多云有风";
		else if (code.equals("PM Rain/Snow"))
			condition = "下午雨夹雪";
		else if (code.equals("AM Light Rain/Wind"))
			condition = "上午微雨伴风";
		else if (code.equals("PM Snow Showers"))
			condition = "下午有阵雪";
		else if (code.equals("PM Thundershowers"))
			condition = "下午有阵雨";
		else if (code.equals("PM Rain"))
			condition = "下午有雨";
		else if (code.equals("AM Snow Showers/Wind"))
			condition = "上午有阵雪、风";
		else if (code.equals("PM Snow Showers/Wind"))
			condition = "下午有阵雪、风";
		else if (code.equals("AM Tornado"))
			condition = "上午龙卷风";
		else if (code.equals("PM Tornado"))
			condition = "下午龙卷风";
		else if (code.equals("AM Hurricane"))
			condition = "上午飓风";
		else if (code.equals("PM Hurricane"))
			condition = "下午飓风";
		else if (code.equals("AM Severe Thunderstorms"))
			condition = "上午强雷暴";
		else if (code.equals("PM Severe Thunderstorms"))
			condition = "下午强雷暴";
		else if (code.equals("AM Mixed Rain And Snow"))
			condition = "上午雨夹雪";
		else if (code.equals("PM Mixed Rain And Snow"))
			condition = "下午雨夹雪";
		else if (code.equals("AM Mixed Rain And Sleet"))
			condition = "上午雨转雨夹雪";
		else if (code.equals("PM Mixed Rain And Sleet"))
			condition = "下午雨转雨夹雪";
		else if (code.equals("AM Mixed Snow And Sleet"))
			condition = "上午雨夹雪转雪";
		else if (code.equals("PM Mixed Snow And Sleet"))
			condition = "下午雨夹雪转雪";
		else if (code.equals("AM Freezing Drizzle"))
			condition = "上午冰冻小雨";
		else if (code.equals("PM Freezing Drizzle"))
			condition = "下午冰冻小雨";
		else if (code.equals("AM Drizzle"))
			condition = "上午细雨";
		else if (code.equals("PM Drizzle"))
			condition = "下午细雨";
		else if (code.equals("AM Freezing Rain"))
			condition = "上午冻雨";
		else if (code.equals("PM Freezing Rain"))
			condition = "下午冻雨";
		else if (code.equals("AM Snow Flurries"))
			condition = "上午小雪";
		else if (code.equals("PM Snow Flurries"))
			condition = "下午小雪";
		else if (code.equals("AM Light Snow Showers"))
			condition = "上午时有小雪";
		else if (code.equals("PM Light Snow Showers"))
			condition = "下午时有小雪";
		else if (code.equals("AM Blowing Snow"))
			condition = "上午中雪";
		else if (code.equals("PM Blowing Snow"))
			condition = "下午中雪";
		else if (code.equals("AM Hail"))
			condition = "上午冰雹";
		else if (code.equals("PM Hail"))
			condition = "下午冰雹";
		else if (code.equals("AM Sleet"))
			condition = "上午雨夹雪";
		else if (code.equals("PM Sleet"))
			condition = "下午雨夹雪";
		else if (code.equals("AM Dust"))
			condition = "上午霾";
		else if (code.equals("PM Dust"))
			condition = "下午霾";
		else if (code.equals("AM Foggy"))
			condition = "上午雾";
		else if (code.equals("PM Foggy"))
			condition = "下午雾";
		else if (code.equals("AM Haze"))
			condition = "上午薄雾";
		else if (code.equals("PM Haze"))
			condition = "下午薄雾";
		else if (code.equals("AM Smoky"))
			condition = "上午烟";
		else if (code.equals("PM Smoky"))
			condition = "下午烟";
		else if (code.equals("AM Blustery"))
			condition = "上午大风";
		else if (code.equals("PM Blustery"))
			condition = "下午大风";
		else if (code.equals("AM Windy"))
			condition = "上午有风";
		else if (code.equals("PM Windy"))
			condition = "下午有风";
		else if (code.equals("AM Cold"))
			condition = "上午冷";
		else if (code.equals("PM Cold"))
			condition = "下午冷";
		else if (code.equals("AM Cloudy"))
			condition = "上午多云";
		else if (code.equals("PM Cloudy"))
			condition = "下午多云";
		else if (code.equals("AM Clear"))
			condition = "上午晴";
		else if (code.equals("PM Clear"))
			condition = "下午晴";
		else if (code.equals("AM Mixed Rain And Hail"))
			condition = "上午雨夹冰雹";
		else if (code.equals("PM Mixed Rain And Hail"))
			condition = "下午雨夹冰雹";
		else if (code.equals("AM Isolated Thunderstorms"))
			condition = "上午雷暴";
		else if (code.equals("PM Isolated Thunderstorms"))
			condition = "下午雷暴";
		else if (code.equals("AM Scattered Thunderstorms"))
			condition = "上午雷雨";
		else if (code.equals("PM Scattered Thunderstorms"))
			condition = "下午雷雨";
		else if (code.equals("AM Scattered Showers"))
			condition = "上午零星阵雨";
		else if (code.equals("PM Scattered Showers"))
			condition = "下午零星阵雨";
		else if (code.equals("AM Scattered Snow Showers"))
			condition = "上午零星阵雪";
		else if (code.equals("PM Scattered Snow Showers"))
			condition = "下午零星阵雪";
		else if (code.equals("AM Isolated Thundershowers"))
			condition = "上午局部雷阵雨";
		else if (code.equals("PM Isolated Thundershowers"))
			condition = "下午局部雷阵雨";
		else
			condition = "错误";
		if (condition == null) {
			condition = "00";
		}
		// The string returned is either the literal chosen in the chain or "错误", and
		// translateCondition hands it to its caller as is. A base entry and its "AM "/"PM " forms
		// are separate literals. Editing the text for "Hail" leaves "AM Hail" and "PM Hail"
		// unchanged, so each must be edited on its own.
		return condition;
	}

	/**
	 * Maps English condition text to Russian. Keys follow the same exact, case-sensitive rules as
	 * the Chinese table. A morning entry puts "утром" before the base text and an afternoon entry
	 * puts "днем". For example, "Hail" gives "град" and "PM Hail" gives "днем град". An
	 * unrecognised code returns "ошибки", never "00".
	 */
	public static String toRussian(String code) {

		// Several inputs collapse onto one result here as well. "Mostly Cloudy" and "Mostly Clear"
		// both give "Небольшая облачность", "Heavy Snow" and "Scattered Snow Showers" both give
		// "сильный снегопад", and "Showers" and "Thundershowers" both give "ливни". Unlike the
		// Simplified Chinese table, "Partly Cloudy " and "Partly Cloudy" return the same text, so
		// the input's trailing space does not show in the result. The result for "Mixed Rain And
		// Sleet" begins with a tab character, while "AM Mixed Rain And Sleet" yields text starting
		// with "утром". Code that trims or measures results therefore sees the two differently.
		String condition = null;
		// Unlike toSimplifiedChinese, this method logs nothing, so a null code throws immediately
		// at this comparison. The first equal key wins, so of the two "AM Clouds/PM Sun" entries
		// only the first result is ever returned.
		if (code.equals("Tornado"))
			condition = "торнадо";
		else if (code.equals("Tropical Storm"))
			condition = "тропическая буря";
		else if (code.equals("Hurricane"))
			condition = "ураган";
		else if (code.equals("Severe Thunderstorms"))
			condition = "сильные грозы";
		else if (code.equals("Thunderstorms"))
			condition = "грозы";
		else if (code.equals("Mixed Rain And Snow"))
			condition = "смешанный дождь и снег";
		else if (code.equals("Mixed Rain And Sleet"))
			condition = "\tсмешанный дождь и мокрый снег";
		else if (code.equals("Mixed Snow And Sleet"))
			condition = "смешанный снег и мокрый снег";
		else if (code.equals("Freezing Drizzle"))
			condition = "изморозь";
		else if (code.equals("Drizzle"))
			condition = "мелкий дождь";
		else if (code.equals("Freezing Rain"))
			condition = "ледяной дождь";
		else if (code.equals("Showers"))
			condition = "ливни";
		else if (code.equals("Snow Flurries"))
			condition = "nieve снег порывы";
		else if (code.equals("Light Snow Showers"))
			condition = "легкие ливневый снег";
		else if (code.equals("Blowing Snow"))
			condition = "низовая метель";
		else if (code.equals("Snow"))
			condition = "снег";
		else if (code.equals("Hail"))
			condition = "град";
		else if (code.equals("Sleet"))
			condition = "дождь со снегом";
		else if (code.equals("Dust"))
			condition = "пыль";
		else if (code.equals("Foggy"))
			condition = "туманный";
		else if (code.equals("Haze"))
			condition = "дымка";
		else if (code.equals("Smoky"))
			condition = "дымчатый";
		else if (code.equals("Blustery"))
			condition = "задиристый";
		else if (code.equals("Windy"))
			condition = "ветреный";
		else if (code.equals("Cold"))
			condition = "холодный";
		else if (code.equals("Cloudy"))
			condition = "облачный";
		else if (code.equals("Mostly Cloudy "))
			condition = "в основном пасмурная погода";
		else if (code.equals("Partly Cloudy "))
			condition = "Переменная облачность";
		else if (code.equals("Clear"))
			condition = "ясно";
		else if (code.equals("Sunny"))
			condition = "солнечный";
		else if (code.equals("Fair"))
			condition = "ярмарка";
		else if (code.equals("Mixed Rain And Hail"))
			condition = "смешанный дождь и град";
		else if (code.equals("Hot"))
			condition = "горячей";
		else if (code.equals("Isolated Thunderstorms"))
			condition = "Местами грозы";
		else if (code.equals("Scattered Thunderstorms"))
			condition = "рассеянные грозы";
		else if (code.equals("Scattered Showers"))
			condition = "рассеянные ливни";
		else if (code.equals("Heavy Snow"))
			condition = "сильный снегопад";
		else if (code.equals("Scattered Snow Showers"))
			condition = "сильный снегопад";
		else if (code.equals("Partly Cloudy"))
			condition = "Переменная облачность";
		else if (code.equals("Thundershowers"))
			condition = "ливни";
		else if (code.equals("Snow Showers"))
			condition = "ливневый снег";
		else if (code.equals("Isolated Thundershowers"))
			condition = "изолированные ливни";
		else if (code.equals("Not Available"))
			condition = "недоступен";
		else if (code.equals("Mostly Sunny"))
			condition = "Облачно с прояснениями";
		else if (code.equals("Rain"))
			condition = "дождь";
		else if (code.equals("Light Rain"))
			condition = "небольшой дождь";
		else if (code.equals("AM Rain"))
			condition = "утром дождь";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "утром облачный/днем BC";
		else if (code.equals("AM Showers"))
			condition = "утром ливни";
		else if (code.equals("PM Showers"))
			condition = "днем дождь";
		else if (code.equals("Mostly Cloudy"))
			condition = "Небольшая облачность";
		else if (code.equals("PM Thunderstorms"))
			condition = "днем грозы";
		else if (code.equals("AM Rain/Wind"))
			condition = "утром дождь/ветер";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "утром облачность/днем BC";
		else if (code.equals("Mostly Clear"))
			condition = "Небольшая облачность";
		else if (code.equals("Partly Cloudy/Wind"))
			condition = "Переменная облачность / Ветер";
		else if (code.equals("PM Showers"))
			condition = "днем дождь";
		else if (code.equals("AM Snow Showers"))
			condition = "утром ливневый снег";
		else if (code.equals("AM Clouds/PM Sun/Wind"))
			condition = "утром облачность/днем Ветер";
		else if (code.equals("AM Light Rain"))
			condition = "утром небольшой дождь";
		else if (code.equals("PM Light Rain"))
			condition = "днем небольшой дождь";
		else if (code.equals("AM Showers/Wind"))
			condition = "утром дождь/Ветер";
		else if (code.equals("Rain/Thunder"))
			condition = "дождь/Thunder";
		else if (code.equals("AM Thunderstorms"))
			condition = "утром грозы";
		else if (code.equals("Rain/Snow"))
			condition = "Дождь / Снег";
		else if (code.equals("Mostly Sunny/Wind"))
			condition = "Облачно с прояснениями/Ветер";
		else if (code.equals("AM Rain/Snow Showers"))
			condition = "утром Дождь/ливневый снег";
		else if (code.equals("Cloudy/Wind"))
			condition = "облачный/Ветер";
		else if (code.equals("PM Rain/Snow"))
			condition = "днем Дождь/Снег";
		else if (code.equals("AM Light Rain/Wind"))
			condition = "утром небольшой дождь/Ветер";
		else if (code.equals("PM Snow Showers"))
			condition = "днем ливневый снег";
		else if (code.equals("PM Thundershowers"))
			condition = "днем ливни";
		else if (code.equals("PM Rain"))
			condition = "днем Дождь";
		else if (code.equals("AM Snow Showers/Wind"))
			condition = "утром ливневый снег/Ветер";
		else if (code.equals("PM Snow Showers/Wind"))
			condition = "днем ливневый снег/Ветер";
		else if (code.equals("AM Tornado"))
			condition = "утром торнадо";
		else if (code.equals("PM Tornado"))
			condition = "днем торнадо";
		else if (code.equals("AM Hurricane"))
			condition = "утром ураган";
		else if (code.equals("PM Hurricane"))
			condition = "днем ураган";
		else if (code.equals("AM Severe Thunderstorms"))
			condition = "утром сильные грозы";
		else if (code.equals("PM Severe Thunderstorms"))
			condition = "днем сильные грозы";
		else if (code.equals("AM Mixed Rain And Snow"))
			condition = "утром смешанный дождь и снег";
		else if (code.equals("PM Mixed Rain And Snow"))
			condition = "днем смешанный дождь и снег";
		else if (code.equals("AM Mixed Rain And Sleet"))
			condition = "утром смешанный дождь и мокрый снег";
		else if (code.equals("PM Mixed Rain And Sleet"))
			condition = "днем смешанный дождь и мокрый снег";
		else if (code.equals("AM Mixed Snow And Sleet"))
			condition = "утром смешанный снег и мокрый снег";
		else if (code.equals("PM Mixed Snow And Sleet"))
			condition = "днем смешанный снег и мокрый снег";
		else if (code.equals("AM Freezing Drizzle"))
			condition = "утром изморозь";
		else if (code.equals("PM Freezing Drizzle"))
			condition = "днем изморозь";
		else if (code.equals("AM Drizzle"))
			condition = "утром мелкий дождь";
		else if (code.equals("PM Drizzle"))
			condition = "днем мелкий дождь";
		else if (code.equals("AM Freezing Rain"))
			condition = "утром ледяной дождь";
		else if (code.equals("PM Freezing Rain"))
			condition = "днем ледяной дождь";
		else if (code.equals("AM Snow Flurries"))
			condition = "утром снег порывы";
		else if (code.equals("PM Snow Flurries"))
			condition = "днем снег порывы";
		else if (code.equals("AM Light Snow Showers"))
			condition = "утром легкие ливневый снег";
		else if (code.equals("PM Light Snow Showers"))
			condition = "днем легкие ливневый снег";
		else if (code.equals("AM Blowing Snow"))
			condition = "утром низовая метель";
		else if (code.equals("PM Blowing Snow"))
			condition = "днем низовая метель";
		else if (code.equals("AM Hail"))
			condition = "утром град";
		else if (code.equals("PM Hail"))
			condition = "днем град";
		else if (code.equals("AM Sleet"))
			condition = "утром дождь со снегом";
		else if (code.equals("PM Sleet"))
			condition = "днем дождь со снегом";
		else if (code.equals("AM Dust"))
			condition = "утром пыль";
		else if (code.equals("PM Dust"))
			condition = "днем пыль";
		else if (code.equals("AM Foggy"))
			condition = "утром туманный";
		else if (code.equals("PM Foggy"))
			condition = "днем туманный";
		else if (code.equals("AM Haze"))
			condition = "утром дымка";
		else if (code.equals("PM Haze"))
			condition = "днем дымка";
		else if (code.equals("AM Smoky"))
			condition = "утром дымчатый";
		else if (code.equals("PM Smoky"))
			condition = "днем дымчатый";
		else if (code.equals("AM Blustery"))
			condition = "утром задиристый";
		else if (code.equals("PM Blustery"))
			condition = "днем задиристый";
		else if (code.equals("AM Windy"))
			condition = "утром ветреный";
		else if (code.equals("PM Windy"))
			condition = "днем ветреный";
		else if (code.equals("AM Cold"))
			condition = "утром холодный";
		else if (code.equals("PM Cold"))
			condition = "днем холодный";
		else if (code.equals("AM Cloudy"))
			condition = "утром облачный";
		else if (code.equals("PM Cloudy"))
			condition = "днем облачный";
		else if (code.equals("AM Clear"))
			condition = "утром ясно";
		else if (code.equals("PM Clear"))
			condition = "днем ясно";
		else if (code.equals("AM Mixed Rain And Hail"))
			condition = "утром смешанный дождь и град";
		else if (code.equals("PM Mixed Rain And Hail"))
			condition = "днем смешанный дождь и град";
		else if (code.equals("AM Isolated Thunderstorms"))
			condition = "утром Местами грозы";
		else if (code.equals("PM Isolated Thunderstorms"))
			condition = "днем Местами грозы";
		else if (code.equals("AM Scattered Thunderstorms"))
			condition = "утром рассеянные грозы";
		else if (code.equals("PM Scattered Thunderstorms"))
			condition = "днем рассеянные грозы";
		else if (code.equals("AM Scattered Showers"))
			condition = "утром рассеянные ливни";
		else if (code.equals("PM Scattered Showers"))
			condition = "днем рассеянные ливни";
		else if (code.equals("AM Scattered Snow Showers"))
			condition = "утром рассеянные ливневый снег";
		else if (code.equals("PM Scattered Snow Showers"))
			condition = "днем рассеянные ливневый снег";
		else if (code.equals("AM Isolated Thundershowers"))
			condition = "утром изолированные ливни";
		else if (code.equals("PM Isolated Thundershowers"))
			condition = "днем изолированные ливни";
		else
			condition = "ошибки";
		if (condition == null) {
			condition = "00";
		}
		// Results keep the capitalisation written in each literal. "Partly Cloudy" gives
		// "Переменная облачность" with a capital letter, while "Cloudy" gives "облачный" in lower
		// case. As in the other tables, a base entry and its time-of-day entries are separate
		// literals, so a change to one does not carry over to the others.
		return condition;
	}

	/**
	 * Maps English condition text to English display text. Single conditions are lower-cased:
	 * "Hot" gives "hot". Entries from "Mostly Sunny" onward return the key unchanged: "PM Rain"
	 * gives "PM Rain". An unrecognised code returns "wrong", never "00".
	 */
	public static String toEnglish(String code) {

		// For every key in this chain, the result equals the key when case is ignored. Single
		// conditions up to "Not Available" come back lower-cased, and from "Mostly Sunny" on they
		// come back unchanged. So "Partly Cloudy" gives "partly cloudy" but "Mostly Cloudy" gives
		// "Mostly Cloudy", and two similar conditions can differ in capitalisation on screen.
		// "Heavy Snow" and "AM Clouds/PM Sun" each appear twice with the same text. Only the first
		// copy counts, so editing the later one changes nothing.
		String condition = null;
		// Trailing spaces matter: "Mostly Cloudy " gives "mostly cloudy " with its space, and
		// "Mostly Cloudy" gives "Mostly Cloudy".
		if (code.equals("Tornado"))
			condition = "tornado";
		else if (code.equals("Tropical Storm"))
			condition = "tropical storm";
		else if (code.equals("Hurricane"))
			condition = "hurricane";
		else if (code.equals("Severe Thunderstorms"))
			condition = "severe thunderstorms";
		else if (code.equals("Thunderstorms"))
			condition = "thunderstorms";
		else if (code.equals("Mixed Rain And Snow"))
			condition = "mixed rain and snow";
		else if (code.equals("Mixed Rain And Sleet"))
			condition = "mixed rain and sleet";
		else if (code.equals("Mixed Snow And Sleet"))
			condition = "mixed snow and sleet";
		else if (code.equals("Freezing Drizzle"))
			condition = "freezing drizzle";
		else if (code.equals("Drizzle"))
			condition = "drizzle";
		else if (code.equals("Freezing Rain"))
			condition = "freezing rain";
		else if (code.equals("Showers"))
			condition = "showers";
		else if (code.equals("Snow Flurries"))
			condition = "snow flurries";
		else if (code.equals("Light Snow Showers"))
			condition = "light snow showers";
		else if (code.equals("Blowing Snow"))
			condition = "blowing snow";
		else if (code.equals("Snow"))
			condition = "snow";
		else if (code.equals("Hail"))
			condition = "hail";
		else if (code.equals("Sleet"))
			condition = "sleet";
		else if (code.equals("Dust"))
			condition = "dust";
		else if (code.equals("Foggy"))
			condition = "foggy";
		else if (code.equals("Haze"))
			condition = "haze";
		else if (code.equals("Smoky"))
			condition = "smoky";
		else if (code.equals("Blustery"))
			condition = "blustery";
		else if (code.equals("Windy"))
			condition = "windy";
		else if (code.equals("Cold"))
			condition = "cold";
		else if (code.equals("Cloudy"))
			condition = "cloudy";
		else if (code.equals("Mostly Cloudy "))
			condition = "mostly cloudy ";
		else if (code.equals("Partly Cloudy "))
			condition = "partly cloudy ";
		else if (code.equals("Clear"))
			condition = "clear";
		else if (code.equals("Sunny"))
			condition = "sunny";
		else if (code.equals("Fair"))
			condition = "fair";
		else if (code.equals("Mixed Rain And Hail"))
			condition = "mixed rain and hail";
		else if (code.equals("Hot"))
			condition = "hot";
		else if (code.equals("Isolated Thunderstorms"))
			condition = "isolated thunderstorms";
		else if (code.equals("Scattered Thunderstorms"))
			condition = "scattered thunderstorms";
		else if (code.equals("Scattered Showers"))
			condition = "scattered showers";
		else if (code.equals("Heavy Snow"))
			condition = "heavy snow";
		else if (code.equals("Scattered Snow Showers"))
			condition = "scattered snow showers";
		else if (code.equals("Heavy Snow"))
			condition = "heavy snow";
		else if (code.equals("Partly Cloudy"))
			condition = "partly cloudy";
		else if (code.equals("Thundershowers"))
			condition = "thundershowers";
		else if (code.equals("Snow Showers"))
			condition = "snow showers";
		else if (code.equals("Isolated Thundershowers"))
			condition = "isolated thundershowers";
		else if (code.equals("Not Available"))
			condition = "not available";
		else if (code.equals("Mostly Sunny"))
			condition = "Mostly Sunny";
		else if (code.equals("Rain"))
			condition = "Rain";
		else if (code.equals("Light Rain"))
			condition = "Light Rain";
		else if (code.equals("AM Rain"))
			condition = "AM Rain";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "AM Clouds/PM Sun";
		else if (code.equals("AM Showers"))
			condition = "AM Showers";
		else if (code.equals("PM Showers"))
			condition = "PM Showers";
		else if (code.equals("Mostly Cloudy"))
			condition = "Mostly Cloudy";
		else if (code.equals("PM Thunderstorms"))
			condition = "PM Thunderstorms";
		else if (code.equals("AM Rain/Wind"))
			condition = "AM Rain/Wind";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "AM Clouds/PM Sun";
		else if (code.equals("Mostly Clear"))
			condition = "Mostly Clear";
		else if (code.equals("Partly Cloudy/Wind"))
			condition = "Partly Cloudy/Wind";
		else if (code.equals("PM Showers"))
			condition = "PM Showers";
		else if (code.equals("AM Snow Showers"))
			condition = "AM Snow Showers";
		else if (code.equals("AM Clouds/PM Sun/Wind"))
			condition = "AM Clouds/PM Sun/Wind";
		else if (code.equals("AM Light Rain"))
			condition = "AM Light Rain";
		else if (code.equals("PM Light Rain"))
			condition = "PM Light Rain";
		else if (code.equals("AM Showers/Wind"))
			condition = "AM Showers/Wind";
		else if (code.equals("Rain/Thunder"))
			condition = "Rain/Thunder";
		else if (code.equals("AM Thunderstorms"))
			condition = "AM Thunderstorms";
		else if (code.equals("Rain/Snow"))
			condition = "Rain/Snow";
		else if (code.equals("Mostly Sunny/Wind"))
			condition = "Mostly Sunny/Wind";
		else if (code.equals("AM Rain/Snow Showers"))
			condition = "AM Rain/Snow Showers";
		else if (code.equals("Cloudy/Wind"))
			condition = "Cloudy/Wind";
		else if (code.equals("PM Rain/Snow"))
			condition = "PM Rain/Snow";
		else if (code.equals("AM Light Rain/Wind"))
			condition = "AM Light Rain/Wind";
		else if (code.equals("PM Snow Showers"))
			condition = "PM Snow Showers";
		else if (code.equals("PM Thundershowers"))
			condition = "PM Thundershowers";
		else if (code.equals("PM Rain"))
			condition = "PM Rain";
		else if (code.equals("AM Snow Showers/Wind"))
			condition = "AM Snow Showers/Wind";
		else if (code.equals("PM Snow Showers/Wind"))
			condition = "PM Snow Showers/Wind";
		else if (code.equals("AM Tornado"))
			condition = "AM Tornado";
		else if (code.equals("PM Tornado"))
			condition = "PM Tornado";
		else if (code.equals("AM Hurricane"))
			condition = "AM Hurricane";
		else if (code.equals("PM Hurricane"))
			condition = "PM Hurricane";
		else if (code.equals("AM Severe Thunderstorms"))
			condition = "AM Severe Thunderstorms";
		else if (code.equals("PM Severe Thunderstorms"))
			condition = "PM Severe Thunderstorms";
		else if (code.equals("AM Mixed Rain And Snow"))
			condition = "AM Mixed Rain And Snow";
		else if (code.equals("PM Mixed Rain And Snow"))
			condition = "PM Mixed Rain And Snow";
		else if (code.equals("AM Mixed Rain And Sleet"))
			condition = "AM Mixed Rain And Sleet";
		else if (code.equals("PM Mixed Rain And Sleet"))
			condition = "PM Mixed Rain And Sleet";
		else if (code.equals("AM Mixed Snow And Sleet"))
			condition = "AM Mixed Snow And Sleet";
		else if (code.equals("PM Mixed Snow And Sleet"))
			condition = "PM Mixed Snow And Sleet";
		else if (code.equals("AM Freezing Drizzle"))
			condition = "AM Freezing Drizzle";
		else if (code.equals("PM Freezing Drizzle"))
			condition = "PM Freezing Drizzle";
		else if (code.equals("AM Drizzle"))
			condition = "AM Drizzle";
		else if (code.equals("PM Drizzle"))
			condition = "PM Drizzle";
		else if (code.equals("AM Freezing Rain"))
			condition = "AM Freezing Rain";
		else if (code.equals("PM Freezing Rain"))
			condition = "PM Freezing Rain";
		else if (code.equals("AM Snow Flurries"))
			condition = "AM Snow Flurries";
		else if (code.equals("PM Snow Flurries"))
			condition = "PM Snow Flurries";
		else if (code.equals("AM Light Snow Showers"))
			condition = "AM Light Snow Showers";
		else if (code.equals("PM Light Snow Showers"))
			condition = "PM Light Snow Showers";
		else if (code.equals("AM Blowing Snow"))
			condition = "AM Blowing Snow";
		else if (code.equals("PM Blowing Snow"))
			condition = "PM Blowing Snow";
		else if (code.equals("AM Hail"))
			condition = "AM Hail";
		else if (code.equals("PM Hail"))
			condition = "PM Hail";
		else if (code.equals("AM Sleet"))
			condition = "AM Sleet";
		else if (code.equals("PM Sleet"))
			condition = "PM Sleet";
		else if (code.equals("AM Dust"))
			condition = "AM Dust";
		else if (code.equals("PM Dust"))
			condition = "PM Dust";
		else if (code.equals("AM Foggy"))
			condition = "AM Foggy";
		else if (code.equals("PM Foggy"))
			condition = "PM Foggy";
		else if (code.equals("AM Haze"))
			condition = "AM Haze";
		else if (code.equals("PM Haze"))
			condition = "PM Haze";
		else if (code.equals("AM Smoky"))
			condition = "AM Smoky";
		else if (code.equals("PM Smoky"))
			condition = "PM Smoky";
		else if (code.equals("AM Blustery"))
			condition = "AM Blustery";
		else if (code.equals("PM Blustery"))
			condition = "PM Blustery";
		else if (code.equals("AM Windy"))
			condition = "AM Windy";
		else if (code.equals("PM Windy"))
			condition = "PM Windy";
		else if (code.equals("AM Cold"))
			condition = "AM Cold";
		else if (code.equals("PM Cold"))
			condition = "PM Cold";
		else if (code.equals("AM Cloudy"))
			condition = "AM Cloudy";
		else if (code.equals("PM Cloudy"))
			condition = "PM Cloudy";
		else if (code.equals("AM Clear"))
			condition = "AM Clear";
		else if (code.equals("PM Clear"))
			condition = "PM Clear";
		else if (code.equals("AM Mixed Rain And Hail"))
			condition = "AM Mixed Rain And Hail";
		else if (code.equals("PM Mixed Rain And Hail"))
			condition = "PM Mixed Rain And Hail";
		else if (code.equals("AM Isolated Thunderstorms"))
			condition = "AM Isolated Thunderstorms";
		else if (code.equals("PM Isolated Thunderstorms"))
			condition = "PM Isolated Thunderstorms";
		else if (code.equals("AM Scattered Thunderstorms"))
			condition = "AM Scattered Thunderstorms";
		else if (code.equals("PM Scattered Thunderstorms"))
			condition = "PM Scattered Thunderstorms";
		else if (code.equals("AM Scattered Showers"))
			condition = "AM Scattered Showers";
		else if (code.equals("PM Scattered Showers"))
			condition = "PM Scattered Showers";
		else if (code.equals("AM Scattered Snow Showers"))
			condition = "AM Scattered Snow Showers";
		else if (code.equals("PM Scattered Snow Showers"))
			condition = "PM Scattered Snow Showers";
		else if (code.equals("AM Isolated Thundershowers"))
			condition = "AM Isolated Thundershowers";
		else if (code.equals("PM Isolated Thundershowers"))
			condition = "PM Isolated Thundershowers";
		else
			condition = "wrong";
		if (condition == null) {
			condition = "00";
		}
		// Because the chain changes only letter case, a US user sees essentially the feed text. An
		// unknown code such as "Sunny Skies" is replaced by "wrong" rather than shown as received.
		return condition;
	}

	/**
	 * Maps English condition text to Traditional Chinese. code must not be null. An unrecognised
	 * code returns "錯 誤", which contains a space, so callers comparing
	 * against the fallback must use that exact text.
	 */
	public static String toTraditionalChinese(String code) {

		// Inputs that differ only by a trailing space agree here: "Partly Cloudy " and "Partly
		// Cloudy" both give "局部多雲", with no trailing space in either result, unlike the Simplified
		// table. Some results are the same string the Simplified table returns for that key. For
		// example, "Cloudy/Wind" gives "多云有风" in both. The two tables share no code, so a literal
		// changed in one is not picked up by the other.
		String condition = null;
		// The first equal key wins. "PM Showers" appears twice and always yields "下午有雨". "AM
		// Clouds/PM Sun" appears twice with the same result. The keys "Mostly Cloudy " (trailing
		// space) and "Mostly Cloudy" give different results: "晴轉多雲" and "强烈多云".
		if (code.equals("Tornado"))
			condition = "龍捲風";
		else if (code.equals("Tropical Storm"))
			condition = "熱帶風暴";
		else if (code.equals("Hurricane"))
			condition = "颶風";
		else if (code.equals("Severe Thunderstorms"))
			condition = "強雷暴";
		else if (code.equals("Thunderstorms"))
			condition = "雷暴";
		else if (code.equals("Mixed Rain And Snow"))
			condition = "雨夾雪";
		else if (code.equals("Mixed Rain And Sleet"))
			condition = "雨轉雨夾雪";
		else if (code.equals("Mixed Snow And Sleet"))
			condition = "雨夾雪轉雪";
		else if (code.equals("Freezing Drizzle"))
			condition = "冰凍小雨";
		else if (code.equals("Drizzle"))
			condition = "細雨";
		else if (code.equals("Freezing Rain"))
			condition = "凍雨";
		else if (code.equals("Showers"))
			condition = "陣雨";
		else if (code.equals("Snow Flurries"))
			condition = "小雪";
		else if (code.equals("Light Snow Showers"))
			condition = "時有小雪";
		else if (code.equals("Blowing Snow"))
			condition = "中雪";
		else if (code.equals("Snow"))
			condition = "雪";
		else if (code.equals("Hail"))
			condition = "冰雹";
		else if (code.equals("Sleet"))
			condition = "雨夾雪";
		else if (code.equals("Dust"))
			condition = "霾";
		else if (code.equals("Foggy"))
			condition = "霧";
		else if (code.equals("Haze"))
			condition = "薄霧";
		else if (code.equals("Smoky"))
			condition = "煙";
		else if (code.equals("Blustery"))
			condition = "大风";
		else if (code.equals("Windy"))
			condition = "有風";
		else if (code.equals("Cold"))
			condition = "冷";
		else if (code.equals("Cloudy"))
			condition = "多雲";
		else if (code.equals("Mostly Cloudy "))
			condition = "晴轉多雲";
		else if (code.equals("Partly Cloudy "))
			condition = "局部多雲";
		else if (code.equals("Clear"))
			condition = "晴朗";
		else if (code.equals("Sunny"))
			condition = "晴";
		else if (code.equals("Fair"))
			condition = "晴朗";
		else if (code.equals("Mixed Rain And Hail"))
			condition = "雨夾冰雹";
		else if (code.equals("Hot"))
			condition = "熱";
		else if (code.equals("Isolated Thunderstorms"))
			condition = "雷暴";
		else if (code.equals("Scattered Thunderstorms"))
			condition = "雷雨";
		else if (code.equals("Scattered Showers"))
			condition = "零星陣雨";
		else if (code.equals("Heavy Snow"))
			condition = "大雪";
		else if (code.equals("Scattered Snow Showers"))
			condition = "零星陣雪";
		else if (code.equals("Partly Cloudy"))
			condition = "局部多雲";
		else if (code.equals("Thundershowers"))
			condition = "雷陣雨";
		else if (code.equals("Snow Showers"))
			condition = "陣雪";
		else if (code.equals("Isolated Thundershowers"))
			condition = "局部雷陣雨";
		else if (code.equals("Not Available"))
			condition = "無法使用";
		else if (code.equals("Mostly Sunny"))
			condition = "晴天";
		else if (code.equals("Rain"))
			condition = "雨天";
		else if (code.equals("Light Rain"))
			condition = "微雨";
		else if (code.equals("AM Rain"))
			condition = "上午有雨";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "多雲轉晴";
		else if (code.equals("AM Showers"))
			condition = "上午有雨";
		else if (code.equals("PM Showers"))
			condition = "下午有雨";
		else if (code.equals("Mostly Cloudy"))
			condition = "强烈多云";
		else if (code.equals("PM Thunderstorms"))
			condition = "下午有雷雨";
		else if (code.equals("AM Rain/Wind"))
			condition = "上午雨、風";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "多雲轉晴";
		else if (code.equals("Mostly Clear"))
			condition = "大晴天";
		else if (code.equals("Partly Cloudy/Wind"))
			condition = "局部多雲、風";
		else if (code.equals("PM Showers"))
			condition = "下午有雪";
		else if (code.equals("AM Snow Showers"))
			condition = "上午陣雪";
		else if (code.equals("AM Clouds/PM Sun/Wind"))
			condition = "多雲轉晴";
		else if (code.equals("AM Light Rain"))
			condition = "上午微雨";
		else if (code.equals("PM Light Rain"))
			condition = "下午微雨";
		else if (code.equals("AM Showers/Wind"))
			condition = "上午有風雪";
		else if (code.equals("Rain/Thunder"))
			condition = "雷暴雨";
		else if (code.equals("AM Thunderstorms"))
			condition = "上午有雷陣雨";
		else if (code.equals("Rain/Snow"))
			condition = "雨夹雪";
		else if (code.equals("Mostly Sunny/Wind"))
			condition = "强烈晴伴随着風";
		else if (code.equals("AM Rain/Snow Showers"))
			condition = "上午有雨夹雪";
		else if (code.equals("Cloudy/Wind"))
			condition = "多云有风";
		else if (code.equals("PM Rain/Snow"))
			condition = "下午雨夹雪";
		else if (code.equals("AM Light Rain/Wind"))
			condition = "上午微雨伴風";
		else if (code.equals("PM Snow Showers"))
			condition = "下午有陣雪";
		else if (code.equals("PM Thundershowers"))
			condition = "下午有陣雨";
		else if (code.equals("PM Rain"))
			condition = "下午有雨";
		else if (code.equals("AM Snow Showers/Wind"))
			condition = "上午有陣雪、風";
		else if (code.equals("PM Snow Showers/Wind"))
			condition = "下午有陣雪、風";
		else if (code.equals("AM Tornado"))
			condition = "上午龍捲風";
		else if (code.equals("PM Tornado"))
			condition = "下午龍捲風";
		else if (code.equals("AM Hurricane"))
			condition = "上午颶風";
		else if (code.equals("PM Hurricane"))
			condition = "下午颶風";
		else if (code.equals("AM Severe Thunderstorms"))
			condition = "上午强雷暴";
		else if (code.equals("PM Severe Thunderstorms"))
			condition = "下午强雷暴";
		else if (code.equals("AM Mixed Rain And Snow"))
			condition = "上午雨夹雪";
		else if (code.equals("PM Mixed Rain And Snow"))
			condition = "下午雨夹雪";
		else if (code.equals("AM Mixed Rain And Sleet"))
			condition = "上午雨轉雨夹雪";
		else if (code.equals("PM Mixed Rain And Sleet"))
			condition = "下午雨轉雨夹雪";
		else if (code.equals("AM Mixed Snow And Sleet"))
			condition = "上午雨夹雪轉雪";
		else if (code.equals("PM Mixed Snow And Sleet"))
			condition = "下午雨夹雪轉雪";
		else if (code.equals("AM Freezing Drizzle"))
			condition = "上午冰凍小雨";
		else if (code.equals("PM Freezing Drizzle"))
			condition = "下午冰凍小雨";
		else if (code.equals("AM Drizzle"))
			condition = "上午細雨";
		else if (code.equals("PM Drizzle"))
			condition = "下午細雨";
		else if (code.equals("AM Freezing Rain"))
			condition = "上午凍雨";
		else if (code.equals("PM Freezing Rain"))
			condition = "下午凍雨";
		else if (code.equals("AM Snow Flurries"))
			condition = "上午小雪";
		else if (code.equals("PM Snow Flurries"))
			condition = "下午小雪";
		else if (code.equals("AM Light Snow Showers"))
			condition = "上午時有小雪";
		else if (code.equals("PM Light Snow Showers"))
			condition = "下午時有小雪";
		else if (code.equals("AM Blowing Snow"))
			condition = "上午中雪";
		else if (code.equals("PM Blowing Snow"))
			condition = "下午中雪";
		else if (code.equals("AM Hail"))
			condition = "上午冰雹";
		else if (code.equals("PM Hail"))
			condition = "下午冰雹";
		else if (code.equals("AM Sleet"))
			condition = "上午雨夹雪";
		else if (code.equals("PM Sleet"))
			condition = "下午雨夹雪";
		else if (code.equals("AM Dust"))
			condition = "上午霾";
		else if (code.equals("PM Dust"))
			condition = "下午霾";
		else if (code.equals("AM Foggy"))
			condition = "上午霧";
		else if (code.equals("PM Foggy"))
			condition = "下午霧";
		else if (code.equals("AM Haze"))
			condition = "上午薄霧";
		else if (code.equals("PM Haze"))
			condition = "下午薄霧";
		else if (code.equals("AM Smoky"))
			condition = "上午煙";
		else if (code.equals("PM Smoky"))
			condition = "下午煙";
		else if (code.equals("AM Blustery"))
			condition = "上午大風";
		else if (code.equals("PM Blustery"))
			condition = "下午大風";
		else if (code.equals("AM Windy"))
			condition = "上午有風";
		else if (code.equals("PM Windy"))
			condition = "下午有風";
		else if (code.equals("AM Cold"))
			condition = "上午冷";
		else if (code.equals("PM Cold"))
			condition = "下午冷";
		else if (code.equals("AM Cloudy"))
			condition = "上午多雲";
		else if (code.equals("PM Cloudy"))
			condition = "下午多雲";
		else if (code.equals("AM Clear"))
			condition = "上午晴";
		else if (code.equals("PM Clear"))
			condition = "下午晴";
		else if (code.equals("AM Mixed Rain And Hail"))
			condition = "上午雨夹冰雹";
		else if (code.equals("PM Mixed Rain And Hail"))
			condition = "下午雨夹冰雹";
		else if (code.equals("AM Isolated Thunderstorms"))
			condition = "上午雷暴";
		else if (code.equals("PM Isolated Thunderstorms"))
			condition = "下午雷暴";
		else if (code.equals("AM Scattered Thunderstorms"))
			condition = "上午雷雨";
		else if (code.equals("PM Scattered Thunderstorms"))
			condition = "下午雷雨";
		else if (code.equals("AM Scattered Showers"))
			condition = "上午零星陣雨";
		else if (code.equals("PM Scattered Showers"))
			condition = "下午零星陣雨";
		else if (code.equals("AM Scattered Snow Showers"))
			condition = "上午零星陣雪";
		else if (code.equals("PM Scattered Snow Showers"))
			condition = "下午零星陣雪";
		else if (code.equals("AM Isolated Thundershowers"))
			condition = "上午局部雷阵雨";
		else if (code.equals("PM Isolated Thundershowers"))
			condition = "下午局部雷陣雨";
		else
			condition = "錯 誤";
		if (condition == null) {
			condition = "00";
		}
		// Returns the matched literal or "錯 誤". A base entry and its time-of-day forms are written
		// separately: "Blustery" gives "大风" while "AM Blustery" gives "上午大風". The characters of a
		// base result are therefore not guaranteed to reappear in its AM/PM forms.
		return condition;
	}

	/**
	 * Maps English condition text to Spanish. A morning entry puts "mañana " before the base text
	 * and an afternoon entry puts "por la tarde ". For example, "Hail" gives "granizo" and "PM
	 * Hail" gives "por la tarde granizo". An unrecognised code returns "error", never "00". Keys
	 * follow the same exact, case-sensitive rules as the other tables, and the storm key is
	 * "Tropical Storm" with a capital S.
	 */
	public static String toSpanish(String code) {

		// More inputs share one result. "Snow" and "Snow Showers" both give "nieve". "AM
		// Rain/Wind" and "AM Showers/Wind" both give "mañana Lluvia / Viento". "Partly
		// Cloudy/Wind" and "Mostly Sunny/Wind" both give "Parcialmente nublado / viento".
		// Capitalisation follows the literal, not the input: "Partly Cloudy" gives "parcialmente
		// nublado" but "Mostly Cloudy" gives "Parcialmente nublado". Unlike the other tables, "AM
		// Clouds/PM Sun" has a single entry here, giving "mañana Nubes /por la tarde Sol".
		String condition = null;
		// The first equal key wins, so order only matters for repeated keys. "PM Showers" appears
		// twice and returns "por la tarde duchas" either way. Both "Mostly Cloudy " and "Partly
		// Cloudy " (each with a trailing space) return "parcialmente nublado", so the result does
		// not tell those two inputs apart.
		if (code.equals("Tornado"))
			condition = "tornado";
		else if (code.equals("Tropical Storm"))
			condition = "tormenta tropical";
		else if (code.equals("Hurricane"))
			condition = "huracán";
		else if (code.equals("Severe Thunderstorms"))
			condition = "tormentas severas";
		else if (code.equals("Thunderstorms"))
			condition = "tormentas eléctricas";
		else if (code.equals("Mixed Rain And Snow"))
			condition = "la lluvia y la nieve mixta";
		else if (code.equals("Mixed Rain And Sleet"))
			condition = "lluvia mixta y aguanieve";
		else if (code.equals("Mixed Snow And Sleet"))
			condition = "nieve mixta y aguanieve";
		else if (code.equals("Freezing Drizzle"))
			condition = "llovizna helada";
		else if (code.equals("Drizzle"))
			condition = "llovizna";
		else if (code.equals("Freezing Rain"))
			condition = "lluvia helada";
		else if (code.equals("Showers"))
			condition = "duchas";
		else if (code.equals("Snow Flurries"))
			condition = "copos de nieve";
		else if (code.equals("Light Snow Showers"))
			condition = "nieve ligeras";
		else if (code.equals("Blowing Snow"))
			condition = "nieve que sopla";
		else if (code.equals("Snow"))
			condition = "nieve";
		else if (code.equals("Hail"))
			condition = "granizo";
		else if (code.equals("Sleet"))
			condition = "aguanieve";
		else if (code.equals("Dust"))
			condition = "polvo";
		else if (code.equals("Foggy"))
			condition = "brumoso";
		else if (code.equals("Haze"))
			condition = "neblina";
		else if (code.equals("Smoky"))
			condition = "ahumado";
		else if (code.equals("Blustery"))
			condition = "borrascoso";
		else if (code.equals("Windy"))
			condition = "ventoso";
		else if (code.equals("Cold"))
			condition = "frío";
		else if (code.equals("Cloudy"))
			condition = "nublado";
		else if (code.equals("Mostly Cloudy "))
			condition = "parcialmente nublado";
		else if (code.equals("Partly Cloudy "))
			condition = "parcialmente nublado";
		else if (code.equals("Clear"))
			condition = "claro";
		else if (code.equals("Sunny"))
			condition = "soleado";
		else if (code.equals("Fair"))
			condition = "justo";
		else if (code.equals("Mixed Rain And Hail"))
			condition = "la lluvia y el granizo mezclado";
		else if (code.equals("Hot"))
			condition = "caliente";
		else if (code.equals("Isolated Thunderstorms"))
			condition = "tormentas eléctricas aisladas";
		else if (code.equals("Scattered Thunderstorms"))
			condition = "tormentas eléctricas dispersas";
		else if (code.equals("Scattered Showers"))
			condition = "lluvias aisladas";
		else if (code.equals("Heavy Snow"))
			condition = "fuertes nevadas";
		else if (code.equals("Scattered Snow Showers"))
			condition = "nieve dispersos";
		else if (code.equals("Partly Cloudy"))
			condition = "parcialmente nublado";
		else if (code.equals("Thundershowers"))
			condition = "tormentosos";
		else if (code.equals("Snow Showers"))
			condition = "nieve";
		else if (code.equals("Isolated Thundershowers"))
			condition = "chubascos aislados";
		else if (code.equals("Not Available"))
			condition = "no disponible";
		else if (code.equals("Mostly Sunny"))
			condition = "Soleado";
		else if (code.equals("Rain"))
			condition = "lluvia";
		else if (code.equals("Light Rain"))
			condition = "Nublado el cielo";
		else if (code.equals("AM Rain"))
			condition = "mañana lluvia";
		else if (code.equals("AM Clouds/PM Sun"))
			condition = "mañana Nubes /por la tarde Sol";
		else if (code.equals("AM Showers"))
			condition = "mañana duchas";
		else if (code.equals("PM Showers"))
			condition = "por la tarde duchas";
		else if (code.equals("Mostly Cloudy"))
			condition = "Parcialmente nublado";
		else if (code.equals("PM Thunderstorms"))
			condition = "por la tarde tormentas eléctricas";
		else if (code.equals("AM Rain/Wind"))
			condition = "mañana Lluvia / Viento";
		else if (code.equals("Mostly Clear"))
			condition = "Mayormente Despejado";
		else if (code.equals("Partly Cloudy/Wind"))
			condition = "Parcialmente nublado / viento";
		else if (code.equals("PM Showers"))
			condition = "por la tarde duchas";
		else if (code.equals("AM Snow Showers"))
			condition = "mañana nieve";
		else if (code.equals("AM Clouds/PM Sun/Wind"))
			condition = "mañana Nubes / Sol / Viento";
		else if (code.equals("AM Light Rain"))
			condition = "mañana Nublado el cielo";
		else if (code.equals("PM Light Rain"))
			condition = "por la tarde Nublado el cielo";
		else if (code.equals("AM Showers/Wind"))
			condition = "mañana Lluvia / Viento";
		else if (code.equals("Rain/Thunder"))
			condition = "Lluvia / Trueno";
		else if (code.equals("AM Thunderstorms"))
			condition = "mañana tormentas eléctricas";
		else if (code.equals("Rain/Snow"))
			condition = "Lluvia / Nieve";
		else if (code.equals("Mostly Sunny/Wind"))
			condition = "Parcialmente nublado / viento";
		else if (code.equals("AM Rain/Snow Showers"))
			condition = "mañana Lluvia / Nieve Lluvia";
		else if (code.equals("Cloudy/Wind"))
			condition = "Nublado / viento";
		else if (code.equals("PM Rain/Snow"))
			condition = "por la tarde Lluvia / Nieve";
		else if (code.equals("AM Light Rain/Wind"))
			condition = "mañana Lluvia ligera / viento";
		else if (code.equals("PM Snow Showers"))
			condition = "por la tarde  Nieve Lluvia";
		else if (code.equals("PM Thundershowers"))
			condition = "por la tarde tormentosos";
		else if (code.equals("PM Rain"))
			condition = "por la tarde lluvia";
		else if (code.equals("AM Snow Showers/Wind"))
			condition = "mañana Chubascos de nieve / Viento";
		else if (code.equals("PM Snow Showers/Wind"))
			condition = "por la tarde Chubascos de nieve / Viento";
		else if (code.equals("AM Tornado"))
			condition = "mañana tornado";
		else if (code.equals("PM Tornado"))
			condition = "por la tarde tornado";
		else if (code.equals("AM Hurricane"))
			condition = "mañana huracán";
		else if (code.equals("PM Hurricane"))
			condition = "por la tarde huracán";
		else if (code.equals("AM Severe Thunderstorms"))
			condition = "mañana tormentas severas";
		else if (code.equals("PM Severe Thunderstorms"))
			condition = "por la tarde tormentas severas";
		else if (code.equals("AM Mixed Rain And Snow"))
			condition = "mañana la lluvia y la nieve mixta";
		else if (code.equals("PM Mixed Rain And Snow"))
			condition = "por la tarde la lluvia y la nieve mixta";
		else if (code.equals("AM Mixed Rain And Sleet"))
			condition = "mañana lluvia mixta y aguanieve";
		else if (code.equals("PM Mixed Rain And Sleet"))
			condition = "por la tarde lluvia mixta y aguanieve";
		else if (code.equals("AM Mixed Snow And Sleet"))
			condition = "mañana nieve mixta y aguanieve";
		else if (code.equals("PM Mixed Snow And Sleet"))
			condition = "por la tarde nieve mixta y aguanieve";
		else if (code.equals("AM Freezing Drizzle"))
			condition = "mañana llovizna helada";
		else if (code.equals("PM Freezing Drizzle"))
			condition = "por la tarde llovizna helada";
		else if (code.equals("AM Drizzle"))
			condition = "mañana llovizna";
		else if (code.equals("PM Drizzle"))
			condition = "por la tarde llovizna";
		else if (code.equals("AM Freezing Rain"))
			condition = "mañana lluvia helada";
		else if (code.equals("PM Freezing Rain"))
			condition = "por la tarde lluvia helada";
		else if (code.equals("AM Snow Flurries"))
			condition = "mañana copos de nieve";
		else if (code.equals("PM Snow Flurries"))
			condition = "por la tarde copos de nieve";
		else if (code.equals("AM Light Snow Showers"))
			condition = "mañana nieve ligeras";
		else if (code.equals("PM Light Snow Showers"))
			condition = "por la tarde nieve ligeras";
		else if (code.equals("AM Blowing Snow"))
			condition = "mañana nieve que sopla";
		else if (code.equals("PM Blowing Snow"))
			condition = "por la tarde nieve que sopla";
		else if (code.equals("AM Hail"))
			condition = "mañana granizo";
		else if (code.equals("PM Hail"))
			condition = "por la tarde granizo";
		else if (code.equals("AM Sleet"))
			condition = "mañana aguanieve";
		else if (code.equals("PM Sleet"))
			condition = "por la tarde aguanieve";
		else if (code.equals("AM Dust"))
			condition = "mañana polvo";
		else if (code.equals("PM Dust"))
			condition = "por la tarde polvo";
		else if (code.equals("AM Foggy"))
			condition = "mañana brumoso";
		else if (code.equals("PM Foggy"))
			condition = "por la tarde brumoso";
		else if (code.equals("AM Haze"))
			condition = "mañana neblina";
		else if (code.equals("PM Haze"))
			condition = "por la tarde neblina";
		else if (code.equals("AM Smoky"))
			condition = "mañana ahumado";
		else if (code.equals("PM Smoky"))
			condition = "por la tarde ahumado";
		else if (code.equals("AM Blustery"))
			condition = "mañana borrascoso";
		else if (code.equals("PM Blustery"))
			condition = "por la tarde borrascoso";
		else if (code.equals("AM Windy"))
			condition = "mañana ventoso";
		else if (code.equals("PM Windy"))
			condition = "por la tarde ventoso";
		else if (code.equals("AM Cold"))
			condition = "mañana frío";
		else if (code.equals("PM Cold"))
			condition = "por la tarde frío";
		else if (code.equals("AM Cloudy"))
			condition = "mañana nublado";
		else if (code.equals("PM Cloudy"))
			condition = "por la tarde nublado";
		else if (code.equals("AM Clear"))
			condition = "mañana claro";
		else if (code.equals("PM Clear"))
			condition = "por la tarde claro";
		else if (code.equals("AM Mixed Rain And Hail"))
			condition = "mañana la lluvia y el granizo mezclado";
		else if (code.equals("PM Mixed Rain And Hail"))
			condition = "por la tarde la lluvia y el granizo mezclado ";
		else if (code.equals("AM Isolated Thunderstorms"))
			condition = "mañana tormentas eléctricas aisladas";
		else if (code.equals("PM Isolated Thunderstorms"))
			condition = "por la tarde tormentas eléctricas aisladas";
		else if (code.equals("AM Scattered Thunderstorms"))
			condition = "mañana tormentas eléctricas dispersas";
		else if (code.equals("PM Scattered Thunderstorms"))
			condition = "por la tarde tormentas eléctricas dispersas";
		else if (code.equals("AM Scattered Showers"))
			condition = "mañana lluvias aisladas";
		else if (code.equals("PM Scattered Showers"))
			condition = "por la tarde lluvias aisladas";
		else if (code.equals("AM Scattered Snow Showers"))
			condition = "mañana nieve dispersos";
		else if (code.equals("PM Scattered Snow Showers"))
			condition = "por la tarde nieve dispersos";
		else if (code.equals("AM Isolated Thundershowers"))
			condition = "mañana chubascos aislados";
		else if (code.equals("PM Isolated Thundershowers"))
			condition = "por la tarde chubascos aislados";
		else
			condition = "error";
		if (condition == null) {
			condition = "00";
		}
		// Some literals carry extra spaces that reach the caller unchanged. "PM Mixed Rain And
		// Hail" ends with a space, and "PM Snow Showers" has two spaces after "tarde". Exact
		// comparisons or fixed-width layout on the result have to allow for them. An unknown code
		// such as "Sunny Skies" gives "error".
		return condition;
	}
}
