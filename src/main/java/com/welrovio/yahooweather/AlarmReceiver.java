/*
 * Starts GetWeatherService whenever this alarm fires. The service itself reads the saved city.
 */
package com.welrovio.yahooweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** First reminder (08:00 by default): fetches the saved city's forecast. */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, GetWeatherService.class));
	}
}
