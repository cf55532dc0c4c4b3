/*
 * Cancel button of the homepage's accessibility prompt: it only dismisses the dialog, so the
 * prompt comes back on the next create unless the box was ticked.
 */
package com.android.rwatch.ui;

import android.content.DialogInterface;

/** The prompt's Cancel: only closes it. */
class AccessibilityCancelListener implements DialogInterface.OnClickListener {
    final LeftsideHomepageActivity activity;

    AccessibilityCancelListener(LeftsideHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
