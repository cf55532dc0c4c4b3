/*
 * Cancel button of the download dialog: it closes the dialog and sets manager.cancelled, which
 * ApkDownloadTask checks after each written chunk to stop downloading.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class UpdateCancelListener
implements DialogInterface.OnClickListener
{
    final UpdateManager manager;

    UpdateCancelListener(UpdateManager manager)
    {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        manager.cancelled = true;
    }
}
