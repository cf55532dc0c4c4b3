/*
 * Makes every link in the e-book WebView load in the same view rather than in an outside browser.
 */
package com.welrovio.Launcher1;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the e-book page's links inside the WebView. */
class EbookWebViewClient extends WebViewClient
{
    final EbookActivity activity;

    EbookWebViewClient(EbookActivity activity)
    {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL here and returning true tells the WebView the load has already been
        // handled.
        view.loadUrl(url);
        return true;
    }
}
