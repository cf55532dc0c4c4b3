/*
 * Shows a bundled HTML features page in a JavaScript-enabled WebView. The page's language is
 * chosen from the device locale's country code, and navigation is handed to FeaturesWebViewClient
 * with this activity.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalrarel.util.Logger;
import com.welrovio.R;

@SuppressLint("SetJavaScriptEnabled")
public class FeaturesActivity extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.features_activity_layout);

		webView = (WebView) findViewById(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);

        // The country code picks the asset folder: "CN" loads features-CN and "TW" loads
        // features-TW. Any other code loads the English page, so a locale such as en_US, with
        // country "US", gets features-EN.
        String country = getResources().getConfiguration().locale.getCountry();
        Logger.logWithArgs("FeaturesActivity","wwj-FeaturesActivity(),locale="+country, new Object[0]);
		if ("CN".equals(country)) {
			webView.loadUrl("file:///android_asset/features-CN/features-cn.html");
			
		}
        else if("TW".equals(country)){
       	 	webView.loadUrl("file:///android_asset/features-TW/features-tw.html");
	 	}else {
			webView.loadUrl("file:///android_asset/features-EN/features-en.html");
		}
		

		webView.setWebViewClient(new FeaturesWebViewClient(this));

	}
}
