/*
 * Click handler that leaves the login screen for UserReister. It finishes LoginActivity before
 * starting registration, so Back from registration does not return to login.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class GoToRegisterListener
    implements android.view.View.OnClickListener
{

    GoToRegisterListener(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
        Intent intent = new Intent(activity, UserReister.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
}
