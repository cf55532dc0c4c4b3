/*
 * Test-screen button whose click only calls BTNoticationTest's sendMissedCallData; it keeps no
 * state.
 */
package com.jalrarel.btnotification;

import android.view.View;

class SendMissedCallDataClickListener implements View.OnClickListener {

    final BTNoticationTest activity;

    SendMissedCallDataClickListener(BTNoticationTest activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendMissedCallData();
    }
}
