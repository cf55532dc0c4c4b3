/*
 * Back arrow of the settings screen: a click only finishes SettingMainActivity, returning to the
 * screen that started it.
 */
package com.jalrarel.btnotification;

import android.view.View;

class BackTopClickListener implements View.OnClickListener {

    final SettingMainActivity activity;

    BackTopClickListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
