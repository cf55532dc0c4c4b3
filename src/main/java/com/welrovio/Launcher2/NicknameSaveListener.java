/*
 * Starts a nickname save on click. When offline it only shows a toast. When online it shows a
 * cancelable progress dialog and posts the activity's upload task to its handler, and that task
 * dismisses the dialog once the server answers.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

class NicknameSaveListener implements View.OnClickListener {
    final NicknameActivity activity;

    NicknameSaveListener(NicknameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!DataHelper.getInstance().isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Ziliao1_inter, Toast.LENGTH_SHORT).show();
        } else {
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.Ziliao1_loading), true);
            // Cancelling closes the dialog but does not remove the posted task, so the upload
            // still runs.
            activity.progressDialog.setCancelable(true);
            activity.handler.post(activity.uploadTask);
        }
    }
}
