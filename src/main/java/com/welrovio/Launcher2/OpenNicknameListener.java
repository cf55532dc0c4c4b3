/*
 * On click, opens the nickname editor and finishes the personal-info screen; the editor's
 * OpenPersonInfoListener later starts a fresh one.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class OpenNicknameListener implements View.OnClickListener {
    final SettingPersonInfoActivity activity;

    OpenNicknameListener(SettingPersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, NicknameActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
