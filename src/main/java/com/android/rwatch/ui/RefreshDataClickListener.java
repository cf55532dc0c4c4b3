/*
 * Refresh button handler: it sends the "GetSportsDataRequst" broadcast for whichever receiver
 * supplies sports data, then shows the refresh toast through the application context. It neither
 * waits for nor checks any reply.
 */
package com.android.rwatch.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

/** The refresh button: asks the service for sports data and confirms with a toast. */
class RefreshDataClickListener implements View.OnClickListener {
    final LeftsideHomepageActivity activity;

    RefreshDataClickListener(LeftsideHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendBroadcast(new Intent("GetSportsDataRequst"));
        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.leftside_refresh_data),
                Toast.LENGTH_SHORT).show();
    }
}
