/*
 * Closes the alert dialog handed in at construction and then starts the activity with
 * LeftsideHomepageActivity.accessibilitySettingsIntent, a static intent kept on that activity
 * class.
 */
package com.welrovio.Launcher2;

import android.app.AlertDialog;
import android.view.View;

class HomepageDialogClickListener implements android.view.View.OnClickListener {

	HomepageDialogClickListener(	LeftsideHomepageActivity lefthomepageactivity, AlertDialog alertdialog) {
		activity = lefthomepageactivity;
		dialog = alertdialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		activity.startActivity(LeftsideHomepageActivity.accessibilitySettingsIntent);
	}

	final LeftsideHomepageActivity activity;
	private final AlertDialog dialog;
}
