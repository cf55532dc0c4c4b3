/*
 * OK button of the accessibility prompt: closes the dialog, then opens the system accessibility
 * settings through the homepage's shared static intent.
 */
package com.android.rwatch.ui;

import android.content.DialogInterface;

/** The prompt's OK: opens the system accessibility settings. */
class AccessibilityConfirmListener implements DialogInterface.OnClickListener {
    final LeftsideHomepageActivity activity;

    AccessibilityConfirmListener(LeftsideHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(LeftsideHomepageActivity.accessibilityIntent);
    }
}
