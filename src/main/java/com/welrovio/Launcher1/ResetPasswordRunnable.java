/*
 * Sends the reset request for the entered email to the server's /c/resetpassword endpoint and
 * reacts to the JSON reply. A "state" of "1" dismisses the progress dialog, shows a new-password
 * toast and closes the screen. Any other state, a reply without a state, or one that is not JSON
 * dismisses the dialog and shows the same error toast.
 */
package com.welrovio.Launcher1;

import android.widget.Toast;

import com.welrovio.R;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordRunnable
implements Runnable
{
    final ForgetpasswordActivity activity;

    ResetPasswordRunnable(ForgetpasswordActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        String mailBox = activity.emailEdit.getText().toString();
        // The email goes in untrimmed under key "m" of the activity's values, which are posted as
        // the form.
        activity.values.put("m", mailBox);
        String json = HttpUtil.postForm(HttpUtil.server() + "/c/resetpassword", activity.values);
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            String state = jsonObject.getString("state");
            if(state.equals("1"))
            {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.forget_pwd_new_pwd), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else
            {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.UserReister_msg), Toast.LENGTH_SHORT).show();
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            Toast.makeText(activity, activity.getString(R.string.UserReister_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
