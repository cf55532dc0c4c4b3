/*
 * When a chart page finishes loading in the fragment's WebView, this client pushes the cached JSON
 * for that page into the page's setContentInfo script. On newer releases it then runs dataIsNull
 * with a ScriptResultCallback. The cache and the Android version are static fields on
 * HistorySportFragment, and the page is picked by the fragment's pageNum.
 */
package com.welrovio.history;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrovio.model.IntStringPair;

class SleepChartWebViewClient extends WebViewClient {

	final HistorySportFragment fragment;

	SleepChartWebViewClient(HistorySportFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Sends the cached JSON for this page, which may run before the thread has added it.
		for (int i = 0; i < HistorySportFragment.chartCache.size(); i++) {

			// Every cache entry whose number equals pageNum is sent, so duplicates call
			// setContentInfo more than once, and a page with no entry sends nothing.
			if (fragment.pageNum == ((IntStringPair) HistorySportFragment.chartCache.get(i))
					.getNumber()) {
				// The JSON is placed inside a single-quoted JavaScript string.
				view.loadUrl("javascript:setContentInfo('"
						+ ((IntStringPair) HistorySportFragment.chartCache.get(i))
								.getText() + "')");
			}
		}

		// Only releases parsing above 5.0 run this, e.g. "5.1" but not "5.0".
		if (HistorySportFragment.androidVersion > 5.0)
			view.evaluateJavascript(
					String.format("javascript:dataIsNull()"),
					new ScriptResultCallback(this, view));

	}

}
