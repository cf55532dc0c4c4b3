/*
 * Validates the forgot-password form before starting a reset. An empty trimmed email and a missing
 * network connection each give a toast, checked in that order. Only when both checks pass does it
 * show a cancelable progress dialog, store it on the activity and post resetPasswordTask to the
 * activity's handler.
 */
package com.welrovio.Launcher1;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.calc.DataHelper;
import com.welrovio.R;

class ResetPasswordClickListener
implements android.view.View.OnClickListener
{
    final ForgetpasswordActivity activity;

    ResetPasswordClickListener(ForgetpasswordActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View source)
    {
        if(activity.emailEdit.getText().toString().trim().equals(""))
        {
            Toast.makeText(activity, activity.getString(R.string.forget_pwd_enter_mailbox), Toast.LENGTH_SHORT).show();
        } else
        if(!DataHelper.getInstance().isNetworkConnected(activity))
        {
            Toast.makeText(activity, activity.getString(R.string.SettingChangepassActivity_inter), Toast.LENGTH_SHORT).show();
        } else
        {
            // The dialog is kept on the activity because the reset task dismisses it on every
            // outcome.
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.SettingChangepassActivity_loading), true);
            activity.progressDialog.setCancelable(true);
            activity.handler.post(activity.resetPasswordTask);
        }
    }
}
