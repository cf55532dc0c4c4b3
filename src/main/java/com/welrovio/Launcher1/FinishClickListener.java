/*
 * Click handler that finishes the WatchActivity it was built with, closing that screen.
 */
package com.welrovio.Launcher1;

import android.view.View;

class FinishClickListener
implements android.view.View.OnClickListener
{
    final WatchActivity activity;

    FinishClickListener(WatchActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        activity.finish();
    }
}
