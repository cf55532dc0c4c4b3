/*
 * Click handler that opens GsensorSettingActivity on top of GsensorActivity. The activity is not
 * finished, so closing the setting screen returns to it.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

/** Opens the step-goal setting; GsensorActivity.onRestart shows the new goal. */
class GsensorImage1ClickListener implements View.OnClickListener
{
    final GsensorActivity activity;

    GsensorImage1ClickListener(GsensorActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.startActivity(new Intent(activity, GsensorSettingActivity.class));
    }
}
