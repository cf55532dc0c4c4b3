/*
 * Update dialog button that only closes the dialog, leaving manager state such as the cancelled
 * flag unchanged.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class UpdateDismissListener
implements DialogInterface.OnClickListener
{
    final UpdateManager manager;

    UpdateDismissListener(UpdateManager manager)
    {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
