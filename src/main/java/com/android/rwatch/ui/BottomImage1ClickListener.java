/*
 * First bottom-bar button: starts WatchActivity on top of the current activity. The current
 * activity is not finished, so Back returns to it.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.WatchActivity;

/** First bottom button: the watch screen. */
class BottomImage1ClickListener implements View.OnClickListener {
    final Activity activity;

    BottomImage1ClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WatchActivity.class));
    }
}
