/*
 * Fetches weather in two dependent stages and reports the outcome through the activity's handler.
 * It first parses the location XML into a fresh weatherCache map and reads its "woeid" entry. Only
 * when that entry exists does it build the forecast URL, parse that XML into a fresh forecastList,
 * and send message 1 carrying the list. Every failure path sends message 2 instead. It writes the
 * activity fields woeid, weatherCache and forecastList directly, so readers see them replaced on
 * each run.
 */
package com.welrovio.yahooweather;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class WeatherLoader implements Runnable {
	final LeftsideWeatherActivity activity;
	private final String url;
	WeatherLoader(LeftsideWeatherActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void run() {
		// Look up the woeid of the location first; a failed lookup leaves no woeid of an earlier search
		activity.woeid = null;
		try {
			 SAXParserFactory mFactory =SAXParserFactory.newInstance();
			 mFactory.setNamespaceAware(true); // as Android's default reader: the handlers match local names
			 SAXParser mParser = mFactory.newSAXParser();  
			 XMLReader reader = mParser.getXMLReader();  
			 // A new map per run keeps keys from an earlier location out of this lookup.
			 activity.weatherCache = new HashMap<String, String>();  
			 WoeidXmlHandler woeidHandler = new WoeidXmlHandler(activity.weatherCache);
			 InputStream woeidStream = NetworkUtil.getWoeidStream(url);
			 reader.setContentHandler(woeidHandler);  
				try {
					reader.parse(new InputSource(new InputStreamReader(woeidStream)));
					
					// If the parsed map has no "woeid" key, woeid stays null and the else branch
					// below reports failure.
					activity.woeid = (String) activity.weatherCache.get("woeid");
					Log.d("Http", "ssss==" + activity.woeid);
				} catch (IOException e) {
					e.printStackTrace();
				}  
		    } catch (ParserConfigurationException e) { 
		    	  e.printStackTrace();

		    } catch (SAXException e) {  
		        e.printStackTrace();  
		    }  
		
		if (activity.woeid != null) {
			String forecastUrl = NetworkUtil.forecastUrl(activity.woeid);
			try {
				SAXParserFactory mFactory =SAXParserFactory.newInstance();
			 mFactory.setNamespaceAware(true); // as Android's default reader: the handlers match local names
				 SAXParser mParser = mFactory.newSAXParser();  
				 XMLReader reader = mParser.getXMLReader();  
				 // The list is replaced before parsing and the same instance is sent as the
				 // message object, so the activity field and msg.obj are one list.
				 activity.forecastList = new ArrayList<>();  
				 ForecastHandler mForecastHandler = new ForecastHandler(activity.forecastList);
				 InputStream forecastStream = NetworkUtil.getForecastStream(forecastUrl);
				 reader.setContentHandler(mForecastHandler);  
					try {
						reader.parse(new InputSource(new InputStreamReader(forecastStream)));
						Log.d("http", "" + activity.forecastList);
						Message msg = new Message();
						// What 1 means the forecast parse finished; the failure paths send what 2
						// with no object.
						msg.what = 1;
						msg.obj = activity.forecastList;
						activity.handler.sendMessage(msg);
						
					} catch (IOException e) {
						e.printStackTrace();
						activity.handler.sendEmptyMessage(2);
					}
			    } catch (ParserConfigurationException e) { 
			    	  e.printStackTrace();
			    	  activity.handler.sendEmptyMessage(2);

			    } catch (SAXException e) {  
			        e.printStackTrace();  
			        activity.handler.sendEmptyMessage(2);
			    } 
		} else {
			// No woeid found
			Message msg = new Message();
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
