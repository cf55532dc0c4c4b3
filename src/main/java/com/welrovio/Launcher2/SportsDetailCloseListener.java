/*
 * Closes the sports detail screen by finishing its activity, returning to the activity beneath it
 * on the back stack.
 */
package com.welrovio.Launcher2;

import android.view.View;

class SportsDetailCloseListener implements View.OnClickListener {
    final SportsDetailActivity activity;

    SportsDetailCloseListener(final SportsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.finish();
    }
}
