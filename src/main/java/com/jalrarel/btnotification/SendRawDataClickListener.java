/*
 * Test-screen button whose click only calls BTNoticationTest's sendRawData; it keeps no state.
 */
package com.jalrarel.btnotification;

import android.view.View;

class SendRawDataClickListener implements View.OnClickListener {

    final BTNoticationTest activity;

    SendRawDataClickListener(BTNoticationTest activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendRawData();
    }
}
