/*
 * Handles a tap on the about screen's new-version row. With a network, it hides the badge, opens a
 * cancelable spinner and posts the update check to the activity's background handler. Without one,
 * it only shows a toast.
 */
package com.android.rwatch.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

/** The "new version" row: with a network, hides the badge, shows a spinner and checks. */
class AboutMeNewClickListener implements View.OnClickListener {
    final LeftsideAboutmeActivity activity;

    AboutMeNewClickListener(LeftsideAboutmeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasNetwork()) {
            activity.newImage.setVisibility(View.INVISIBLE);
            // The spinner is stored on the activity before the check is posted, because
            // checkForUpdate dismisses it once the server's reply is read.
            activity.progressDialog = ProgressDialog.show(activity, "",
                    activity.getString(R.string.AboutMe_updates), true);
            activity.progressDialog.setCancelable(true);
            activity.handler.post(activity.updateRunnable);
        } else {
            Toast.makeText(activity, R.string.AboutMe_check_network, Toast.LENGTH_SHORT).show();
        }
    }
}
