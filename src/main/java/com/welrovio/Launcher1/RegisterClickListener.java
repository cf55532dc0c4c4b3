/*
 * Starts registration from UserReister. With a network it shows an indeterminate, cancelable
 * progress dialog and posts the activity's registerTask to its handler; without one it shows a
 * no-network toast.
 */
package com.welrovio.Launcher1;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class RegisterClickListener
implements android.view.View.OnClickListener
{
    final UserReister activity;

    RegisterClickListener(UserReister activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        if(activity.isNetworkAvailable())
        {
            // The dialog is stored on the activity so the registration step and the dialog
            // listeners can dismiss it later.
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.UserReister_loadings), true);
            activity.progressDialog.setCancelable(true);
            activity.handler.post(activity.registerTask);
        } else
        {
            Toast.makeText(activity, R.string.UserReister_inter, Toast.LENGTH_SHORT).show();
        }
    }
}
