/*
 * Test-screen button whose click only calls BTNoticationTest's sendSmsData; it keeps no state.
 */
package com.jalrarel.btnotification;

import android.view.View;

class SendSmsDataClickListener implements View.OnClickListener {

    final BTNoticationTest activity;

    SendSmsDataClickListener(BTNoticationTest activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendSmsData();
    }
}
