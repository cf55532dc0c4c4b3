/*
 * Shows a short hint toast that the watch is not bound. The homepage attaches it to the status
 * text only in the branch where Bluetooth is on but the watch is not connected.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

/** The "not bound" text on the homepage and the sleep screen: only a hint toast. */
class BindStatusClickListener implements View.OnClickListener {
    final Activity activity;

    BindStatusClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), R.string.accessories_unbind_pop_msg,
                Toast.LENGTH_SHORT).show();
    }
}
