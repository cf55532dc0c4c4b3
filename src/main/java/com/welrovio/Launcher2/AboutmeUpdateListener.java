/*
 * Click handler that starts an update check. It hides the activity's new-version image, shows a
 * cancelable spinner dialog held in activity.progressDialog, and posts activity.runnable to
 * activity.handler.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

/**
 * 检查更新点击事件
 * */
class AboutmeUpdateListener  implements View.OnClickListener {
	final LeftsideAboutmeActivity activity;

	AboutmeUpdateListener(LeftsideAboutmeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The check runs only when isNetworkConnected() is true; otherwise only the network toast
		// shows.
		if (activity.isNetworkConnected()) {
			activity.imageNew.setVisibility(View.INVISIBLE);
			activity.progressDialog = ProgressDialog.show(activity, "",
					activity.getString(R.string.AboutMe_updates), true);
			activity.progressDialog.setCancelable(true);
			// The runnable is not run here; it is queued on the activity's handler, whose thread
			// runs it later, so handler and runnable must already be set.
			activity.handler.post(activity.runnable);
		} else {
			Toast.makeText(activity, R.string.AboutMe_check_network,
					Toast.LENGTH_SHORT).show();
		}
	}
}
