/*
 * Second bottom-bar button: starts SettingMainActivity on top of the current screen. The current
 * screen is not finished, so Back comes back here.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarel.btnotification.SettingMainActivity;

/** Second bottom button: the notification-service settings. */
class BottomImage2ClickListener implements View.OnClickListener {
    final Activity activity;

    BottomImage2ClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingMainActivity.class));
    }
}
