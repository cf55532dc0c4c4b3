/*
 * Click handler bound at construction to one AlertDialog; each click dismisses that dialog.
 */
package com.welrovio.Launcher2;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final LeftsideHomepageActivity activity;
	private final AlertDialog dialog;

	DialogDismissListener(LeftsideHomepageActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
