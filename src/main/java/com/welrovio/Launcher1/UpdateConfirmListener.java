/*
 * Confirm button of the update prompt: it closes the prompt first, then asks the manager to show
 * its download dialog.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class UpdateConfirmListener
implements DialogInterface.OnClickListener
{
    final UpdateManager manager;

    UpdateConfirmListener(UpdateManager manager)
    {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        manager.showDownloadDialog();
    }
}
