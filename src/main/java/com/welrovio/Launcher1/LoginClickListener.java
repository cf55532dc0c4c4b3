/*
 * Click handler of the login button. It checks that the network is up and that both fields are
 * filled, and shows a toast for the first problem found. When all checks pass, it shows a
 * cancelable progress dialog and posts the activity's loginTask to the activity's handler.
 */
package com.welrovio.Launcher1;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class LoginClickListener
    implements android.view.View.OnClickListener
{

    LoginClickListener(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    public void onClick(View view)
    {
        if(activity.isNetworkAvailable())
        {
            // Only an exactly empty string is rejected, because the text is not trimmed, so a
            // field holding spaces passes. The account field is checked before the password, so
            // one click shows at most one toast.
            if(activity.userEdit.getText().toString().equals(""))
            {
                Toast.makeText(activity, activity.getString(R.string.Login_phone_email), Toast.LENGTH_SHORT).show();
                return;
            }
            else
            if(activity.pwdEdit.getText().toString().equals(""))
            {
                Toast.makeText(activity, activity.getString(R.string.Login_enter_passwork), Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                // The dialog is kept in the activity's field rather than here, where the
                // activity's own code can reach it.
                activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.Login_loading), true);
                activity.progressDialog.setCancelable(true);
                // The login runs on the handler's looper, not inside this click.
                activity.handler.post(activity.loginTask);
            }
        } else
        {
            Toast.makeText(activity, activity.getString(R.string.SettingChangepassActivity_inter), Toast.LENGTH_SHORT).show();
        }
    }

    final LoginActivity activity;
}
