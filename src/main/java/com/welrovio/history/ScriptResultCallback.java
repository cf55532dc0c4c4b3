/*
 * Receives the result of a script run in the WebView; any non-null result makes the page's
 * setContentInfo receive the fragment's current chartJson.
 */
package com.welrovio.history;

import android.webkit.ValueCallback;
import android.webkit.WebView;

class ScriptResultCallback implements ValueCallback {

	private final WebView view;

	final SleepChartWebViewClient clientOwner;

	ScriptResultCallback(SleepChartWebViewClient client, WebView view) {
		clientOwner = client;

		this.view = view;
	}

	@Override
	public void onReceiveValue(Object o) {

		// A value that is not a String throws ClassCastException here.
		this.handleResult((String) o);
	}

	public void handleResult(String result) {
		// Any non-null result re-sends the fragment's chartJson, whatever the script returned.
		if (result != null)
			view.loadUrl("javascript:setContentInfo('" + clientOwner.fragment.chartJson + "')");
	}

}
