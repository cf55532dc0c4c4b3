/*
 * When a chart page finishes loading, it passes the JSON of every cached chart whose number equals
 * the fragment's weekIndex to setContentInfo. Where androidVersion is above 5.0, it also evaluates
 * dataIsNull and, on a non-null result, sends fragment.chartJson, the fragment's current JSON
 * rather than the cached copy.
 */
package com.welrovio.history;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrovio.model.IntStringPair;

/**
 * Twin of SleepChartWebViewClient for the sport chart pages: once the chart page has loaded, it
 * passes the page's cached week JSON to the page's setContentInfo.
 */
class ChartWebViewClient extends WebViewClient {
	final HistoryChartFragment fragment;

	ChartWebViewClient(HistoryChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(final WebView view, String url) {
		super.onPageFinished(view, url);
		for (int i = 0; i < HistoryChartFragment.cachedCharts.size(); i++) {
			// cachedCharts holds IntStringPair entries: the number is a week index, the text is
			// that week's JSON.
			IntStringPair chart = (IntStringPair) HistoryChartFragment.cachedCharts.get(i);
			if (fragment.weekIndex == chart.getNumber()) {
				// The JSON is placed between single quotes in a javascript: URL, so its text must
				// not contain a single quote.
				view.loadUrl("javascript:setContentInfo('" + chart.getText() + "')");
			}
		}
		// The JSON may not have been built when the page finished; send it again afterwards.
		if (HistoryChartFragment.androidVersion > 5.0)
			view.evaluateJavascript("javascript:dataIsNull()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String result) {
					if (result != null)
						view.loadUrl("javascript:setContentInfo('" + fragment.chartJson + "')");
				}
			});
	}
}
