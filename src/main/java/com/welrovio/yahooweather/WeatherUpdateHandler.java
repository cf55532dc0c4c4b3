/*
 * Applies forecast results and errors to LeftsideWeatherActivity on the handler's thread. A
 * message with what 1 carries a list of at least five maps, one per day starting from today, each
 * with the keys day, date, text, high and low. The handler copies each map into the activity's
 * per-day fields, logs it, and passes translated text and formatted temperatures to the activity's
 * setters. Messages with what 2 and 3 close the progress dialog and show a city-name message
 * instead, and any other what value is ignored.
 */
package com.welrovio.yahooweather;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welrovio.R;

import java.util.ArrayList;
import java.util.HashMap;

class WeatherUpdateHandler extends Handler {

	final LeftsideWeatherActivity activity;

	WeatherUpdateHandler(LeftsideWeatherActivity activity) {

		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// Indices 0 to 4 are all read, so the list must hold at least five entries.
			ArrayList forecasts = (ArrayList) msg.obj;
			HashMap<String, Object> today = (HashMap<String, Object>) forecasts
					.get(0);
			activity.todayWeek = (String) today.get("day");
			activity.todayDate = (String) today.get("date");
			activity.todayText = (String) today.get("text");
			activity.todayHigh = (String) today.get("high");
			activity.todayLow = (String) today.get("low");
			// Each day is logged under the tag Http with Chinese labels for weekday, weather,
			// date, high and low.
			Log.d("Http", "1星期==" + activity.todayWeek + "\n天气=="
					+ activity.todayText + "\n时间==" + activity.todayDate
					+ "\n最高温度==" + activity.todayHigh + "\n最低温度=="
					+ activity.todayLow);

			// The city label takes whatever the input field holds when this message is handled.
			activity.cityName.setText(activity.cityInput.getText().toString());
			// Today fills the current-weather area. This setter takes the condition, then the low,
			// then the high, while the notification lists high before low.
			activity.setCurrentWeather(WeatherTranslator.translateCondition(
					activity.getApplicationContext(), activity.todayText),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.todayLow),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.todayHigh));

			HashMap<String, Object> tomorrow = (HashMap<String, Object>) forecasts
					.get(1);
			activity.tomorrowWeek = (String) tomorrow.get("day");
			activity.tomorrowDate = (String) tomorrow.get("date");
			activity.tomorrowText = (String) tomorrow.get("text");
			activity.tomorrowHigh = (String) tomorrow.get("high");
			activity.tomorrowLow = (String) tomorrow.get("low");
			Log.d("Http", 
					"2星期==" + activity.tomorrowWeek
					+ "\n天气==" + activity.tomorrowText + "\n时间=="
					+ activity.tomorrowDate + "\n最高温度=="
					+ activity.tomorrowHigh + "\n最低温度=="
					+ activity.tomorrowLow);

			// Tomorrow fills forecast row 1. The row setters take the weekday, condition, low and
			// high in that order, with temperatures in the unit chosen by the activity's
			// useCelsius flag.
			activity.setForecastDay1(WeekdayTranslator.translateWeekday(
					activity.getApplicationContext(), activity.tomorrowWeek),
					WeatherTranslator.translateCondition(
							activity.getApplicationContext(),
							activity.tomorrowText),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.tomorrowLow),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.tomorrowHigh));
			// A TextView scrolls its marquee only while it is selected, so each row's three labels
			// are selected once their text is set.
			activity.dayLabel1.setSelected(true);
			activity.conditionText1.setSelected(true);
			activity.tempRange1.setSelected(true);

			HashMap<String, Object> thirdDay = (HashMap<String, Object>) forecasts
					.get(2);
			activity.thirdDayWeek = (String) thirdDay.get("day");
			activity.thirdDayDate = (String) thirdDay.get("date");
			activity.thirdDayText = (String) thirdDay.get("text");
			activity.thirdDayHigh = (String) thirdDay.get("high");
			activity.thirdDayLow = (String) thirdDay.get("low");
			Log.d("Http", 
					"3星期==" + activity.thirdDayWeek
					+ "\n天气==" + activity.thirdDayText + "\n时间=="
					+ activity.thirdDayDate + "\n最高温度=="
					+ activity.thirdDayHigh + "\n最低温度=="
					+ activity.thirdDayLow);

			// Index 2, the day after tomorrow, fills forecast row 2 the same way.
			activity.setForecastDay2(WeekdayTranslator.translateWeekday(
					activity.getApplicationContext(), activity.thirdDayWeek),
					WeatherTranslator.translateCondition(
							activity.getApplicationContext(),
							activity.thirdDayText),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.thirdDayLow),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.thirdDayHigh));
			activity.dayLabel2.setSelected(true);
			activity.conditionText2.setSelected(true);
			activity.tempRange2.setSelected(true);

			HashMap<String, Object> fourthDay = (HashMap<String, Object>) forecasts
					.get(3);
			activity.fourthDayWeek = (String) fourthDay.get("day");
			activity.fourthDayDate = (String) fourthDay.get("date");
			activity.fourthDayText = (String) fourthDay.get("text");
			activity.fourthDayHigh = (String) fourthDay.get("high");
			activity.fourthDayLow = (String) fourthDay.get("low");
			Log.d("Http", 
					"4星期==" + activity.fourthDayWeek
					+ "\n天气==" + activity.fourthDayText + "\n时间=="
					+ activity.fourthDayDate + "\n最高温度=="
					+ activity.fourthDayHigh + "\n最低温度=="
					+ activity.fourthDayLow);

			// Index 3 fills forecast row 3.
			activity.setForecastDay3(WeekdayTranslator.translateWeekday(
					activity.getApplicationContext(), activity.fourthDayWeek),
					WeatherTranslator.translateCondition(
							activity.getApplicationContext(),
							activity.fourthDayText),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.fourthDayLow),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.fourthDayHigh));
			activity.dayLabel3.setSelected(true);
			activity.conditionText3.setSelected(true);
			activity.tempRange3.setSelected(true);
			HashMap<String, Object> fifthDay = (HashMap<String, Object>) forecasts
					.get(4);
			activity.fifthDayWeek = (String) fifthDay.get("day");
			activity.fifthDayDate = (String) fifthDay.get("date");
			activity.fifthDayText = (String) fifthDay.get("text");
			activity.fifthDayHigh = (String) fifthDay.get("high");
			activity.fourthDayLow = (String) fifthDay.get("low");
			Log.d("Http",
					 "5星期==" + activity.fifthDayWeek
					+ "\n天气==" + activity.fifthDayText + "\n时间=="
					+ activity.fifthDayDate + "\n最高温度=="
					+ activity.fifthDayHigh + "\n最低温度=="
					+ activity.fourthDayLow);

			// Index 4 fills the last row, forecast row 4.
			activity.setForecastDay4(WeekdayTranslator.translateWeekday(
					activity.getApplicationContext(), activity.fifthDayWeek),
					WeatherTranslator.translateCondition(
							activity.getApplicationContext(),
							activity.fifthDayText),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.fourthDayLow),
					TemperatureFormatter.formatTemperature(
							activity.useCelsius, activity.fifthDayHigh));
			activity.dayLabel4.setSelected(true);
			activity.conditionText4.setSelected(true);
			activity.tempRange4.setSelected(true);
			// The progress dialog closes only after every row is filled, so loading stays visible
			// until the whole forecast is shown.
			activity.progressDialog.dismiss();

			break;
		// The what values 2 and 3 end a request that produced no forecast: the dialog closes and a
		// toast shows the citynamecheck or citynamenull string.
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(
					activity.getBaseContext(),
					activity.getResources().getString(R.string.citynamecheck),
					Toast.LENGTH_SHORT).show();

			break;
		case 3:
			activity.progressDialog.dismiss();
			activity.createLoadingDialog(activity).dismiss();
			Toast.makeText(
					activity.getBaseContext(),
					activity.getResources().getString(R.string.citynamenull),
					Toast.LENGTH_SHORT).show();

			break;
		}

	}

}
