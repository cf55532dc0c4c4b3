/*
 * Opens the system Bluetooth settings through its public action string, leaving the sleep activity
 * open beneath it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

// 蓝牙
class SleepBluetoothClickListener implements android.view.View.OnClickListener {

	SleepBluetoothClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
	}

	final LeftsideSleepActivity activity;
}
