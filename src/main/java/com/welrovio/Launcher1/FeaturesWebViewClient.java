/*
 * Makes every link open inside the same WebView by loading the URL itself and returning true, so
 * no other app is asked to open it.
 */
package com.welrovio.Launcher1;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the features page's links inside the WebView. */
class FeaturesWebViewClient extends WebViewClient
{
    final FeaturesActivity activity;

    FeaturesWebViewClient(FeaturesActivity activity)
    {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }
}
