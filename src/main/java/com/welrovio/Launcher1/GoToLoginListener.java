/*
 * Opens LoginActivity from the registration screen and finishes UserReister, so pressing back from
 * login does not return to registration.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class GoToLoginListener
implements android.view.View.OnClickListener
{
    final UserReister activity;

    GoToLoginListener(UserReister activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
