/*
 * Checks the change-password form when the submit button is clicked. Only if every check passes
 * does it show a blocking progress dialog and post the activity's change-password task to its
 * handler. The checks run in a fixed order and stop at the first failure, each with its own toast:
 * network, empty old password, empty new password, new password too short, confirmation mismatch,
 * new equal to old, and old not matching the stored password.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

class ChangePassSubmitListener implements View.OnClickListener {
    final SettingChangepassActivity activity;

    ChangePassSubmitListener(SettingChangepassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String newPwd;
        String oldPwd;
        String confirmPwd;
        // No field is read while offline, because the network check comes first.
        if (!DataHelper.getInstance().isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.SettingChangepassActivity_inter, Toast.LENGTH_SHORT).show();
        } else {
            newPwd = activity.newPwdEdit.getText().toString();
            oldPwd = activity.oldPwdEdit.getText().toString();
            confirmPwd = activity.confirmPwdEdit.getText().toString();
            if (oldPwd.equals("")) {
                Toast.makeText(activity, R.string.SettingChangepassActivity_oldpwd, Toast.LENGTH_SHORT).show();
            } else if (newPwd.equals("")) {
                Toast.makeText(activity, R.string.SettingChangepassActivity_newpwd, Toast.LENGTH_SHORT).show();
            } else {
                // Empty new passwords were rejected above, so this rejects lengths 1 to 5. For
                // example "12345" fails and "123456" passes. Unlike the focus listeners, nothing
                // is trimmed here.
                if (newPwd.length() > 0 && newPwd.length() < 6) {
                    Toast.makeText(activity, activity.getString(R.string.UserReister_passwork), Toast.LENGTH_SHORT).show();
                } else if (!confirmPwd.equals(newPwd)) {
                    Toast.makeText(activity, R.string.SettingChangepassActivity_newpwds, Toast.LENGTH_SHORT).show();
                } else if (newPwd.equals(oldPwd)) {
                    Toast.makeText(activity, R.string.SettingChangepassActivity_newpwdDif_oldPwd, Toast.LENGTH_SHORT).show();
                } else {
                    String savedPwd = UserInfo.password;
                    // The raw old-password text is compared with the password held in UserInfo; no
                    // server is asked at this step.
                    if (activity.oldPwdEdit.getText().toString().equals(savedPwd)) {
                        // The dialog is stored on the activity before the task is posted, so the
                        // task finds it set and can dismiss it.
                        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.SettingChangepassActivity_loading), true);
                        activity.handler.post(activity.changePassTask);
                    } else {
                        Toast.makeText(activity, R.string.SettingChangepassActivity_oldpwd_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }
}
