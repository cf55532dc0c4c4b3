/*
 * Writes the prompt checkbox's state straight into the shared UserInfo flag, which
 * LeftsideHomepageActivity.onCreate reads before showing the prompt. Unticking sets the flag back
 * to false.
 */
package com.android.rwatch.ui;

import android.widget.CompoundButton;

import com.welrovio.Launcher2.UserInfo;

/** The prompt's "don't ask again" box: ticked, the homepage no longer shows the prompt. */
class AccessibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LeftsideHomepageActivity activity;

    AccessibilityCheckListener(LeftsideHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserInfo.skipAccessibilityPrompt = isChecked;
    }
}
