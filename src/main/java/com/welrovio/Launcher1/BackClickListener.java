/*
 * Click handler that closes the ForgetpasswordActivity it was built with, ending that screen.
 */
package com.welrovio.Launcher1;

import android.view.View;

class BackClickListener
implements android.view.View.OnClickListener
{
    final ForgetpasswordActivity activity;

    BackClickListener(ForgetpasswordActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        activity.finish();
    }
}
