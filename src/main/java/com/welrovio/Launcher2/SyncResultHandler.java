/*
 * Handles the sync-finished message for BaseActivity. Code 1000 closes its dialog and shows a
 * sync-done toast through the application context; other codes are only logged.
 */
package com.welrovio.Launcher2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovio.R;

class SyncResultHandler extends Handler {
	final BaseActivity activity;

	SyncResultHandler(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			activity.dialog.dismiss();
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getText(R.string.leftside_syncdata_ok_toast),
					Toast.LENGTH_SHORT).show();
		} else {
			com.jalrarel.util.Logger.log("BaseActivity", "dbg>>>--消息错误 ");
		}
	}

}
