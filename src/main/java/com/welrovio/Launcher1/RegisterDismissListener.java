/*
 * Dialog button handler for UserReister that dismisses the activity's stored progressDialog; the
 * clicked dialog argument is not used.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class RegisterDismissListener
implements DialogInterface.OnClickListener
{
    final UserReister activity;

    RegisterDismissListener(UserReister activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.progressDialog.dismiss();
    }
}
