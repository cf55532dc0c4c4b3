/*
 * Hands a download that the e-book WebView starts to whichever app handles the URL, instead of
 * downloading it inside the page.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Hands a file the e-book page offers to the system (browser or download viewer). */
class EbookDownloadListener implements DownloadListener
{
    final EbookActivity activity;

    EbookDownloadListener(EbookActivity activity)
    {
        this.activity = activity;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength)
    {
        // Only the URL is used; the user agent, disposition, type and length are ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
