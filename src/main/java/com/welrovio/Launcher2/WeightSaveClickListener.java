/*
 * Starts the weight save. With a network connection it shows a progress dialog and posts the
 * activity's updateTask to its handler; without one it shows a no-network toast.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

class WeightSaveClickListener implements View.OnClickListener {
	final WeightActivity activity;

	WeightSaveClickListener(final WeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DataHelper.getInstance().isNetworkConnected(activity)) {
			activity.progressDialog = ProgressDialog.show(activity, "",
					activity.getString(R.string.Ziliao1_loading), true);
			// Back can close the dialog, but the task already posted still runs.
			activity.progressDialog.setCancelable(true);
			activity.handler.post(activity.updateTask);
		} else {
			Toast.makeText(activity, R.string.Ziliao1_inter, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
