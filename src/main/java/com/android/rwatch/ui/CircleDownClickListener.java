/*
 * Toggles between the homepage and the sleep screen, picking the target from the host's class.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The arrow below the ring: the homepage opens the sleep screen and back; the host finishes. */
class CircleDownClickListener implements View.OnClickListener {
    final Activity activity;

    CircleDownClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any host other than the homepage, such as the sleep screen, is sent back to the
        // homepage.
        Class<?> next = activity instanceof LeftsideHomepageActivity
                ? LeftsideSleepActivity.class : LeftsideHomepageActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finishing the host after starting the other screen keeps the two from piling up on the
        // back stack as the user toggles.
        activity.finish();
    }
}
