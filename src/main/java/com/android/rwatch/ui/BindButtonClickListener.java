/*
 * Opens the system Bluetooth settings from whichever activity owns the bind button, using the
 * platform action string directly. The host is not finished, so Back returns to it.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The bind button on the homepage and the sleep screen: opens the system Bluetooth settings. */
class BindButtonClickListener implements View.OnClickListener {
    final Activity activity;

    BindButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
    }
}
