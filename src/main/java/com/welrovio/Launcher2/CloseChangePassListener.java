/*
 * On click, finishes the change-password screen and starts the left-side settings activity, so the
 * form is not left behind on the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class CloseChangePassListener implements View.OnClickListener {
    final SettingChangepassActivity activity;

    CloseChangePassListener(SettingChangepassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        Intent intent = new Intent(activity, LeftsideSettingActivity.class);
        activity.startActivity(intent);
    }
}
