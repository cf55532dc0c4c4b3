/*
 * Turns status codes from GetWeatherService into short toasts. The what values -2, -3 and -4 each
 * show their own string resource, and any other value is ignored. The toasts use the service's
 * context, so the handler needs the service passed in.
 */
package com.welrovio.yahooweather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovio.R;

class ServiceMessageHandler extends Handler {

	final GetWeatherService service;

	ServiceMessageHandler(GetWeatherService service) {

		this.service = service;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {

		case -2:
			Toast.makeText(
					service.getBaseContext(),
					service.getResources().getString(R.string.false1),
					Toast.LENGTH_SHORT).show();
			break;
		case -3:
			Toast.makeText(
					service.getBaseContext(),
					service.getResources().getString(R.string.false2),
					Toast.LENGTH_SHORT).show();
			break;
		case -4:
			Toast.makeText(
					service.getBaseContext(),
					service.getResources().getString(R.string.false3),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
