/*
 * Click handler that finishes the PushActivity it holds, closing that screen.
 */
package com.welrovio.Launcher1;

import android.view.View;

class PushCloseClickListener
    implements android.view.View.OnClickListener
{

    PushCloseClickListener(PushActivity pushActivity)
    {
        activity = pushActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final PushActivity activity;
}
