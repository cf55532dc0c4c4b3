/*
 * Test-screen button whose click only calls BTNoticationTest's startLogging.
 */
package com.jalrarel.btnotification;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {

    final BTNoticationTest activity;

    SendSmsClickListener(BTNoticationTest activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startLogging();
    }
}
