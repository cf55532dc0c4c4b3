/*
 * Cancels the AlertDialog it was built with when the bound view is clicked, and does nothing else
 * to the activity.
 */
package com.welrovio.Launcher2;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final BaseActivity activity;
	private final AlertDialog dialog;

	CancelDialogListener(final BaseActivity activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
