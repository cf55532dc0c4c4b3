/*
 * Click handler that starts ForgetpasswordActivity from the LoginActivity it holds; the login
 * screen is not finished, so it stays beneath the new screen.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener
    implements android.view.View.OnClickListener
{

    ForgetPasswordClickListener(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, ForgetpasswordActivity.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
}
