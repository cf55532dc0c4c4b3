/*
 * Opens today's detail screen above the ring, picking sports or sleep from the host's class.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher2.SleepDetailActivity;
import com.welrovio.Launcher2.SportsDetailActivity;

/** The arrow above the ring: today's sports or sleep detail on top of the host. */
class CircleUpClickListener implements View.OnClickListener {
    final Activity activity;

    CircleUpClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The homepage gets SportsDetailActivity. Every other host, such as the sleep screen, gets
        // SleepDetailActivity.
        Class<?> next = activity instanceof LeftsideHomepageActivity
                ? SportsDetailActivity.class : SleepDetailActivity.class;
        // The host is not finished, so Back from the detail screen returns to the ring.
        activity.startActivity(new Intent(activity, next));
    }
}
