/*
 * Moves from the Ziliao screen to UserReister and finishes Ziliao, so going back from registration
 * skips it.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class RegisterNavListener
implements android.view.View.OnClickListener
{
    final Ziliao activity;

    RegisterNavListener(Ziliao activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        Intent intent = new Intent(activity, UserReister.class);
        activity.startActivity(intent);
        
        activity.finish();
    }
}
