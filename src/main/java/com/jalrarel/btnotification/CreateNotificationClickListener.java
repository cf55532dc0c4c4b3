/*
 * Test-screen button whose click only asks BTNoticationTest to show its notification.
 */
package com.jalrarel.btnotification;

import android.view.View;

class CreateNotificationClickListener implements View.OnClickListener {

    final BTNoticationTest activity;

    CreateNotificationClickListener(BTNoticationTest activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showNotification();
    }
}
