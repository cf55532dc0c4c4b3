/*
 * Logs the user out when a session exists. It writes an empty string to every SAVED key in the
 * private USER_INFO preferences and resets the in-memory UserInfo fields to fixed defaults. It
 * then clears the home screen's service-started flag, opens LoginActivity and finishes the
 * settings screen. With an empty session it only shows a toast and returns.
 */
package com.android.rwatch.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.welrovio.Launcher1.LoginActivity;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

/**
 * Log out, as the Launcher2 settings screen does: clears the saved account ("USER_INFO") and the
 * session, resets the profile defaults and opens login; logged out, only a toast.
 */
class LogoutClickListener implements View.OnClickListener {
    /**
     * Keys blanked on logout; each key stays in the file with an empty value instead of being
     * removed, so a later getString returns "".
     */
    static final String[] SAVED = {"PHONE", "PASSWORD", "NICK_NAME", "SESSION_ID", "WEIGHT", "HEIGHT",
            "GENDER", "BIRTHDAY", "EMAIL"};
    final LeftsideSettingActivity activity;

    LogoutClickListener(LeftsideSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserInfo.sessionId.isEmpty()) {
            Toast.makeText(activity, R.string.SettingPersonInfoActivity_lgion, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit();
        for (String key : SAVED) {
            editor.putString(key, "");
        }
        // commit writes synchronously, so the blanks are stored before LoginActivity starts and
        // reads them.
        editor.commit();
        UserInfo.sessionId = "";
        UserInfo.phone = "";
        UserInfo.password = "";
        UserInfo.nickname = "";
        UserInfo.weight = "60";
        UserInfo.height = "175";
        UserInfo.gender = "0";
        UserInfo.birthday = "2014-07-30";
        UserInfo.email = "";
        LeftsideHomepageActivity.serviceStarted = false;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
