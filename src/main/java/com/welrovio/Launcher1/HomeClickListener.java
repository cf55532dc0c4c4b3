/*
 * Click handler that leaves the login screen for LeftsideHomepageActivity. It finishes the
 * LoginActivity after starting the home screen, so Back does not return to login.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher2.LeftsideHomepageActivity;

class HomeClickListener
    implements android.view.View.OnClickListener
{

    HomeClickListener(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, LeftsideHomepageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final LoginActivity activity;
}
