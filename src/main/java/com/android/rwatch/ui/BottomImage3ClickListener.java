/*
 * Third bottom-bar button: opens PushActivity unless the connection state marks the watch as a
 * band. In that case it only shows a toast saying push is not supported.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalrarel.btconnection.BtConnectionState;
import com.welrovio.Launcher1.PushActivity;
import com.welrovio.R;

/** Third bottom button: the push settings, or a toast when the watch is a band. */
class BottomImage3ClickListener implements View.OnClickListener {
    final Activity activity;

    BottomImage3ClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static flag is read at tap time, not when the listener is built, so changes made
        // after onCreate still take effect.
        if (BtConnectionState.isBandVersion) {
            Toast.makeText(activity.getApplicationContext(), R.string.band_not_support_push,
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(new Intent(activity, PushActivity.class));
        }
    }
}
