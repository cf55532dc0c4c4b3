/*
 * Dismisses the given dialog and opens LoginActivity when clicked. The current activity is not
 * finished, so pressing back returns to it.
 */
package com.welrovio.Launcher2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;

class LoginDialogListener implements View.OnClickListener {
	final BaseActivity activity;
	private final AlertDialog dialog;

	LoginDialogListener(final BaseActivity activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

}
