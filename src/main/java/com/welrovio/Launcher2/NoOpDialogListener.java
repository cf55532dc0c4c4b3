/*
 * Dialog button listener with an empty handler, so pressing the button only lets the dialog
 * dismiss itself.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SettingPersonInfoActivity activity;

    NoOpDialogListener(SettingPersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
