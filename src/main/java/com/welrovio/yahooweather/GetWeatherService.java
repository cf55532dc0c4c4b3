/*
 * Fetches the forecast for the saved city off the main thread in two parses. The first parse fills
 * a map with the woeid, and the second parse lists the forecast days for that woeid. Checks that
 * need no network run first and stop the service at once. The fetch and the broadcast run on a
 * worker thread, which then stops the service with its own startId, so a later start is not
 * stopped by an earlier one.
 */
package com.welrovio.yahooweather;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.welrovio.calc.DataHelper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Started by the reminder alarms. Reads the city last searched on the weather screen
 * (SharedPreferences "cityname"/"city"), fetches its woeid and forecast like WeatherLoader, and
 * hands the list to WeatherDataReceiver under "weatherlist", which posts the notification.
 * Failures are toasted through ServiceMessageHandler: -2 no network, -3 no saved city,
 * -4 city or forecast not found.
 */
public class GetWeatherService extends Service {
	private static final String TAG = "GetWeatherService";

	// Built on the main thread (the service is created there), as Handler() needs a Looper.
	final ServiceMessageHandler handler = new ServiceMessageHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Checked before any thread is started, so with no network no request is made.
		if (!DataHelper.getInstance().isNetworkConnected(this)) {
			handler.sendEmptyMessage(-2);
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String city = getSharedPreferences("cityname", MODE_PRIVATE).getString("city", "");
		if (city.equals("")) {
			handler.sendEmptyMessage(-3);
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The HTTP calls block, so they run on a new thread rather than on the main thread that
		// calls onStartCommand.
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(city);
				// Runs after fetch returns, whether or not it failed, because fetch catches its
				// own exceptions.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void fetch(String city) {
		ArrayList<HashMap<String, String>> forecast = new ArrayList<HashMap<String, String>>();
		try {
			HashMap<String, String> cache = new HashMap<String, String>();
			// The map is filled by WoeidXmlHandler. If it holds no "woeid", the forecast request
			// is skipped and the list stays empty.
			parse(NetworkUtil.getWoeidStream(NetworkUtil.woeidUrl(city)), new WoeidXmlHandler(cache));
			String woeid = cache.get("woeid");
			if (woeid != null) {
				parse(NetworkUtil.getForecastStream(NetworkUtil.forecastUrl(woeid)), new ForecastHandler(forecast));
			}
		} catch (Exception e) {
			Log.e(TAG, "weather fetch failed: " + e);
		}
		// Fewer than two days (today and tomorrow) counts as not found. This covers an empty list
		// left by a failed request or parse.
		if (forecast.size() < 2) {
			handler.sendEmptyMessage(-4);
			return;
		}
		Intent intent = new Intent(this, WeatherDataReceiver.class);
		// The list of HashMaps is put into the Intent as a Serializable extra.
		intent.putExtra("weatherlist", forecast);
		sendBroadcast(intent);
	}

	private void parse(InputStream in, org.xml.sax.ContentHandler contentHandler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true); // the handlers match local names
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(contentHandler);
		reader.parse(new InputSource(new InputStreamReader(in)));
	}
}
