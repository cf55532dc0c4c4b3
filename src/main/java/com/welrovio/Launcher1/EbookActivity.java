/*
 * Shows a fixed remote web page in a JavaScript-enabled WebView from the ebook layout. Page
 * navigation goes to EbookWebViewClient and file downloads go to EbookDownloadListener, and each
 * is given this activity.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.welrovio.R;

@SuppressLint("SetJavaScriptEnabled")
public class EbookActivity extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_activity_layout);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://yunpan.cn/QCtGW7NKPEJe7");
		
		webView.setWebViewClient(new EbookWebViewClient(this));

		webView.setDownloadListener(new EbookDownloadListener(this));
		
	}
}
