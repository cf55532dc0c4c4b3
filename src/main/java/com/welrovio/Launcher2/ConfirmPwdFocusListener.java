/*
 * Checks the confirmation field each time it loses focus. It compares the trimmed confirmation
 * with the trimmed new password and shows a toast when the confirmation is empty or differs.
 */
package com.welrovio.Launcher2;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class ConfirmPwdFocusListener implements View.OnFocusChangeListener {
    final SettingChangepassActivity activity;

    ConfirmPwdFocusListener(SettingChangepassActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss is handled; gaining focus does nothing.
        if (!hasFocus) {
            String confirmPwd = activity.confirmPwdEdit.getText().toString().trim();
            String newPwd = activity.newPwdEdit.getText().toString().trim();
            String message;
            Resources resources;
            // The empty check comes first, so a blank confirmation shows the no-null message and
            // not the mismatch one.
            if (confirmPwd.isEmpty()) {
                resources = activity.getResources();
                message = resources.getString(R.string.SettingChangepassActivity_newpwd_no_null);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else if (!confirmPwd.equals(newPwd) && !confirmPwd.isEmpty()) {
                resources = activity.getResources();
                message = resources.getString(R.string.SettingChangepassActivity_newpwds);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
