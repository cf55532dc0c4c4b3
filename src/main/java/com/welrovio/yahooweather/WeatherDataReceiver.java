/*
 * Receives the forecast list broadcast under the extra "weatherlist", copies today's and
 * tomorrow's entries into the static fields of AlarmSettings, and posts one status-bar
 * notification that sums up both days. Each entry is a map with the keys day, date, text, high and
 * low; index 0 is today and index 1 is tomorrow. The stored values are what NotificationTe shows
 * when the notification is tapped, so they are written before the notification is posted. Weekday,
 * condition and temperature text are localised here with the same helpers that screen uses.
 */
package com.welrovio.yahooweather;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welrovio.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WeatherDataReceiver extends BroadcastReceiver {
	private String weekDay;
	private String dateTime;
	private String weatherText;
	private  String highTemp;
	private String lowTemp;
	public static NotificationManager notificationManager;

	@SuppressWarnings("rawtypes")
	@Override
	public void onReceive(Context context, Intent intent) {
		// The static manager is looked up on every broadcast, before showNotification uses it.
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		ArrayList weatherResults = intent.getExtras().getStringArrayList("weatherlist");
		// A non-empty list needs at least two entries, since index 1 is read too; a single entry
		// throws IndexOutOfBoundsException. An empty list still posts a notification, with "0" in
		// every field.
		if (weatherResults.size() != 0) {
		
			HashMap<String, Object> today = (HashMap<String, Object>) weatherResults.get(0);
			HashMap<String, Object> tomorrow = (HashMap<String, Object>) weatherResults.get(1);
	    	weekDay = (String) today.get("day");
	    	AlarmSettings.weekDay=weekDay;
	    	dateTime =(String) today.get("date");
	    	  AlarmSettings.dateTime=dateTime;
	    	weatherText = (String) today.get("text");
	    	 AlarmSettings.weatherText=weatherText;
	    	highTemp= (String) today.get("high");
	    	 AlarmSettings.highTemp=highTemp;
	    	lowTemp = (String) today.get("low");
	    	AlarmSettings.lowTemp=lowTemp;
			Log.d("TAC", "星期=="+weekDay+"\n天气=="+weatherText+"\n时间=="+dateTime+"\n最高温度=="+highTemp+"\n最低温度=="+lowTemp);
			
	    	AlarmSettings.tomorrowWeek = (String) tomorrow.get("day");
	        AlarmSettings.tomorrowDateTime= (String) tomorrow.get("date");
            AlarmSettings.tomorrowWeatherText=(String) tomorrow.get("text");
            AlarmSettings.tomorrowHighTemp=(String) tomorrow.get("high");
            AlarmSettings.tomorrowLowTemp=(String) tomorrow.get("low");

			// The arguments are today's weekday, date, condition, high and low, then tomorrow's in
			// the same order; showNotification places them by position.
			showNotification(context,
					WeekdayTranslator.translateWeekday(context, weekDay),
					dateTime,
					WeatherTranslator.translateCondition(context, weatherText),
					TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, highTemp),
					TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, lowTemp),
					WeekdayTranslator.translateWeekday(context, AlarmSettings.tomorrowWeek),
					AlarmSettings.tomorrowDateTime,
					WeatherTranslator.translateCondition(context, AlarmSettings.tomorrowWeatherText),
					TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, AlarmSettings.tomorrowHighTemp),
					TemperatureFormatter.formatTemperature(AlarmSettings.useCelsius, AlarmSettings.tomorrowLowTemp)					
					);		
		} else {
			showNotification(context, "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");		
		}
	}

	private void showNotification(Context context, String weekday,
			String datetime, String weathertext, String high, String low,
			String tomweek, String tomdate, String tomtext, String tomhigh, String tomlow) {

		// Builds the notification through its public fields: the launcher icon, ticker text from a
		// string resource, and the default sound on the default stream.
		Notification notification = new Notification();

		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = context.getString(R.string.notifitytitle);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;

		Intent notificationIntent = new Intent(context, NotificationTe.class);
		// Request code 0 and a plain intent for NotificationTe mean each broadcast gets an equal
		// PendingIntent that opens the same screen.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

	    // The body is one string of labelled lines, today first and then tomorrow, each label
	    // taken from a string resource and followed by its value.
	    notification.setLatestEventInfo(context, context.getString(R.string.weathernotify),
	    		new StringBuilder(context.getString(R.string.today))
				.append(context.getString(R.string.week))
				.append(weekday)
				.append("\n")
				.append(context.getString(R.string.weather))
				.append(weathertext)
				.append("\n")
				.append(context.getString(R.string.time))
				.append(datetime)
				.append("\n")
				.append(context.getString(R.string.highttemp))
				.append(high).
				append("\n")
				.append(context.getString(R.string.lowtemp))
				.append(low)
				.append("\n")
				.append(context.getString(R.string.tomorrow))
				.append(context.getString(R.string.week))
				.append(tomweek)
				.append("\n")
				.append(context.getString(R.string.weather))
				.append(tomtext)
				.append("\n")
				.append(context.getString(R.string.time))
				.append(tomdate)
				.append("\n")
				.append(context.getString(R.string.highttemp))
				.append(tomhigh).
				append("\n")
				.append(context.getString(R.string.lowtemp))
				.append(tomlow)
				.toString(), contentIntent);

		// The id is fixed at 1, so each new forecast replaces the previous notification instead of
		// adding another.
		notificationManager.notify(1, notification);
	}

}
