/*
 * Collects forecast days while a SAX parser walks the feed. The caller owns the list and reads it
 * after the parse.
 */
package com.welrovio.yahooweather;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that adds one map per forecast element (yweather:forecast) to the caller's list,
 * in document order, with the attributes "day", "date", "text", "high" and "low".
 */
public class ForecastHandler extends DefaultHandler {
	private ArrayList results;

	public ForecastHandler(ArrayList results) {
		this.results = results;
	}

	@SuppressWarnings("unchecked")
	public void startElement(String nsURI, String strippedName, String qName,
			Attributes attributeList) {
		// strippedName is the local name, so this matches the prefixed element only when the
		// parser is namespace-aware, as GetWeatherService.parse sets it.
		if ("forecast".equals(strippedName)) {
			HashMap<String, String> day = new HashMap<String, String>();
			// An attribute missing from the element is stored as null under its key.
			day.put("day", attributeList.getValue("day"));
			day.put("date", attributeList.getValue("date"));
			day.put("text", attributeList.getValue("text"));
			day.put("high", attributeList.getValue("high"));
			day.put("low", attributeList.getValue("low"));
			results.add(day);
		}
	}
}
