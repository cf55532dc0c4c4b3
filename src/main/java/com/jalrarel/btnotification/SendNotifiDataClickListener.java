/*
 * Test-screen button whose click only calls BTNoticationTest's stopLogging; it keeps no state.
 */
package com.jalrarel.btnotification;

import android.view.View;

class SendNotifiDataClickListener implements View.OnClickListener {

    final BTNoticationTest activity;

    SendNotifiDataClickListener(BTNoticationTest activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.stopLogging();
    }
}
