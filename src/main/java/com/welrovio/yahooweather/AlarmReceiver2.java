/*
 * Starts GetWeatherService whenever this alarm fires, the same as AlarmReceiver.
 */
package com.welrovio.yahooweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Second reminder (18:00 by default): fetches the saved city's forecast. */
public class AlarmReceiver2 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, GetWeatherService.class));
	}
}
