/*
 * On click, returns from the nickname editor to a fresh personal-info screen and finishes the
 * editor, mirroring OpenNicknameListener.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class OpenPersonInfoListener implements View.OnClickListener {
    final NicknameActivity activity;

    OpenPersonInfoListener(NicknameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingPersonInfoActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
