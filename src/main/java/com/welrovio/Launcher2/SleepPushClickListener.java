/*
 * Opens the push screen on click unless BtConnectionState.isBandVersion is set, in which case it
 * shows a short not-supported toast instead. The sleep activity stays open either way.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalrarel.btconnection.BtConnectionState;
import com.welrovio.Launcher1.PushActivity;
import com.welrovio.R;

//推送
class SleepPushClickListener implements android.view.View.OnClickListener {

	SleepPushClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	public void onClick(View view) {
		if (BtConnectionState.isBandVersion) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.band_not_support_push, Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(new Intent(activity, PushActivity.class));
		}
	}

	final LeftsideSleepActivity activity;
}
