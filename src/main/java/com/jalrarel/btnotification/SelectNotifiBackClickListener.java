/*
 * Back arrow of the app list: a click only finishes SelectNotifiActivity, since each choice is
 * already saved when it is clicked.
 */
package com.jalrarel.btnotification;

import android.view.View;

class SelectNotifiBackClickListener implements View.OnClickListener {

    final SelectNotifiActivity activity;

    SelectNotifiBackClickListener(SelectNotifiActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
