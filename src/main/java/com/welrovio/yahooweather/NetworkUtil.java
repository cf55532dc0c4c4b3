/*
 * Builds the weather request URLs and reads the responses fully into memory, so the parsers never
 * hold a live connection. The hosts can be swapped through system properties. The path and query
 * parts are fixed.
 */
package com.welrovio.yahooweather;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP access for the weather service: the place search (woeid) and the forecast feed. Each
 * host is read from one setting, a Java system property whose default is the original address:
 * welrovio.weather.place (place search) and welrovio.weather.forecast (forecast).
 */
public class NetworkUtil {
	private static final String TAG = "NetworkUtil";

	/**
	 * Read on each call, so a property set at runtime applies to the next request.
	 */
	static String placeHost() {
		return System.getProperty("welrovio.weather.place", "http://query.yahooapis.com");
	}

	static String forecastHost() {
		return System.getProperty("welrovio.weather.forecast", "http://weather.yahooapis.com");
	}

	/**
	 * Place search for a city name, as the screen and the service send it: its \ and ' escaped
	 * for the quoted text, then encoded for the URL.
	 */
	static String woeidUrl(String city) {
		// For example, "O'Neill" becomes O\'Neill and then O%5C'Neill, and a space becomes %20.
		return placeHost()
				+ "/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D'"
				+ Uri.encode(city.replace("\\", "\\\\").replace("'", "\\'")) + "'&diagnostics=true";
	}

	/** Forecast feed of a woeid, in Celsius. */
	static String forecastUrl(String woeid) {
		return forecastHost() + "/forecastrss?w=" + woeid + "&u=c";
	}

	public static InputStream getWoeidStream(String url) {
		return get(url);
	}

	public static InputStream getForecastStream(String url) {
		return get(url);
	}

	// GETs the url and returns the body. On failure it returns an empty stream, so the parse
	// that follows fails with a SAXException, which the callers catch.
	private static InputStream get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and for reading, so a stalled host ends the request
			// instead of blocking the worker thread.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				// Closed in finally, so the connection is released even when a read fails part
				// way.
				in.close();
				conn.disconnect();
			}
			// The body is copied, so the caller gets a stream that stays readable after the
			// disconnect.
			return new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			Log.e(TAG, "GET " + url + " failed: " + e);
			return new ByteArrayInputStream(new byte[0]);
		}
	}
}
