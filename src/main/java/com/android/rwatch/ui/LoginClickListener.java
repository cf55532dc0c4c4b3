/*
 * Routes a click by login state: a null or empty UserInfo.sessionId opens LoginActivity, any other
 * value opens SettingPersonInfoActivity. The host activity is finished in both cases.
 */
package com.android.rwatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;
import com.welrovio.Launcher2.SettingPersonInfoActivity;
import com.welrovio.Launcher2.UserInfo;

/**
 * The name below the title: logged out (empty session) it opens login, logged in the personal
 * info; the screen finishes either way.
 */
class LoginClickListener implements View.OnClickListener {
    final Activity activity;

    LoginClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null test runs first, so equals is never called on a null session.
        if (UserInfo.sessionId == null || UserInfo.sessionId.equals("")) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity, SettingPersonInfoActivity.class));
        }
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // opened screen does not return here.
        activity.finish();
    }
}
