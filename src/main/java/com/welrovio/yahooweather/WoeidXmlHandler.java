/*
 * Stores the text found inside woeid elements into the caller's map under the key "woeid", using
 * SAX callbacks. The flag is set on the start tag and cleared on the end tag. Each characters call
 * overwrites the entry, so the last chunk read wins.
 */
package com.welrovio.yahooweather;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class WoeidXmlHandler extends DefaultHandler {
	private boolean inWoeidTag = false;
	private HashMap results;

	public WoeidXmlHandler(HashMap results) {
		this.results = results;
	}

	public void startDocument() {
	}

	public void startElement(String nsURI, String strippedName, String qName,
			Attributes attributeList) {
		if ("woeid".equals(strippedName)) {
			inWoeidTag = true;
		}
	}

	public void characters(char[] ch, int start, int length) {
		if (inWoeidTag) {
			String text = new String(ch, start, length);
			results.put("woeid", text);
		}
	}

	public void endElement(String namespaceURI, String strippedName,
			String qName) {
		if ("woeid".equals(strippedName)) {
			inWoeidTag = false;
		}
	}

	public void endDocument() {
	}
}
