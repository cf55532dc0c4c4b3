/*
 * Click handler that opens the system Bluetooth settings through the BLUETOOTH_SETTINGS action. It
 * does not pair or connect anything itself.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

// 蓝牙: opens the system Bluetooth settings, as the sleep screen's button does.
class BindButtonClickListener implements android.view.View.OnClickListener {

	BindButtonClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
	}

	final LeftsideHomepageActivity activity;
}
