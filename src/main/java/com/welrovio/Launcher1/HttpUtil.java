/*
 * Sends URL-encoded form POSTs, using a new DefaultHttpClient for each call, and returns the UTF-8
 * response body as a string. Each method builds name-value pairs, posts them, reads the body only
 * on HTTP 200, and logs the status and result. Every failure is swallowed and yields the empty
 * string, whether it is a network error, a non-200 status or an encoding error. Callers must
 * therefore treat "" as failure; LoginTask and SplashLoginTask parse the result as JSON, and an
 * empty string fails that parsing.
 */
package com.welrovio.Launcher1;

import com.jalrarel.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/** The app server's address, read at each call from the system property "welrovio.server". */
	public static String server() {
		// The property is read on every call, so a changed value takes effect on the next request;
		// the default applies only when the property is unset.
		return System.getProperty("welrovio.server", "http://203.0.113.10:8080");
	}
	
	/**
	 * Posts phone and pwd plus a fixed os field of "1"; the phone is written to the log as is,
	 * while the password is masked.
	 */
	public static String postLogin(String url, String phone, String pwd) {
		String result = "";
		HttpClient  httpClient = new DefaultHttpClient();
		HttpPost method = new HttpPost(url);
		try {
			HttpResponse httpResponse = null;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("pwd", pwd));
			params.add(new BasicNameValuePair("os", "1"));
			Logger.log("HttpRequester", "crh>>> sendDataByHttpClientPost phone = " + phone);
			Logger.log("HttpRequester", "crh>>> sendDataByHttpClientPost pwd = ***");
			method.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			httpResponse = httpClient.execute(method);
			int resCode = httpResponse.getStatusLine().getStatusCode();
			// Only a 200 response sets the result; any other code leaves it as the empty string.
			if (resCode == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			}
			Logger.log("HttpRequester", "resCode = " + resCode);
			Logger.log("HttpRequester", "result = " + EntityUtils.toString(httpResponse.getEntity(), "utf-8"));
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Posts a single form field named z and returns the body on 200, otherwise the empty string.
	 */
	public static String postField(String url, String z) {
		String result = "";
		HttpClient  httpClient = new DefaultHttpClient();
		HttpPost method = new HttpPost(url);
		try {
			HttpResponse httpResponse = null;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("z", z));

			Logger.log("HttpRequester", "crh>>> sendDataByHttpClientPost z = " + z);
			method.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			httpResponse = httpClient.execute(method);
			int resCode = httpResponse.getStatusLine().getStatusCode();
			if (resCode == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			}
			Logger.log("HttpRequester", "resCode = " + resCode);
			Logger.log("HttpRequester", "result = " + result);
		} catch (Exception e) {
		}
		return result;
	}
	
	
	
	/**
	 * Posts every entry of paramsMap as a form field, in the map's iteration order, logging each
	 * key and value. A null map throws NullPointerException inside the try, so it also returns the
	 * empty string.
	 */
	public static String postForm(String url, Map<String, String> paramsMap) {
		HttpClient  httpClient = new DefaultHttpClient();
		HttpPost method = new HttpPost(url);
		String result = "";
		try {
			HttpResponse httpResponse = null;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Iterator<Entry<String, String>> iterator = paramsMap.entrySet().iterator();
			Entry<String, String> entry = null;
			while (iterator.hasNext()) {
				entry = iterator.next();
				params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				Logger.log("HttpRequester", "crh>>> sendCustomDataByHttpClientPost " + entry.getKey() + " = " + entry.getValue());
			}
			method.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			httpResponse = httpClient.execute(method);
			int resCode = httpResponse.getStatusLine().getStatusCode(); //应答码
			if (resCode == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			} else {
				// Non-200 codes are logged here, and the result stays empty.
				Logger.log("HttpRequester", "code= " + resCode);
			}
			Logger.log("HttpRequester", "resCode = " + resCode);
			Logger.log("HttpRequester", "result = " + result);
		} catch (Exception e) {
		}
		return result;
	}
	
}
