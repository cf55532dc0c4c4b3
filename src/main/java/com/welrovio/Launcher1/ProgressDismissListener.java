/*
 * Dialog button handler that dismisses the UserReister activity's stored progressDialog; the
 * dialog passed to onClick is not used.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class ProgressDismissListener
implements DialogInterface.OnClickListener
{
    final UserReister activity;

    ProgressDismissListener(UserReister activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.progressDialog.dismiss();
    }
}
