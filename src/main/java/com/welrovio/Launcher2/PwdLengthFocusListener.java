/*
 * When the new-password field loses focus, checks its trimmed length. One to five characters shows
 * the too-short toast, empty shows the must-not-be-empty toast, and six or more shows nothing.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class PwdLengthFocusListener implements View.OnFocusChangeListener {
    final SettingChangepassActivity activity;

    PwdLengthFocusListener(SettingChangepassActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String newPwd = activity.newPwdEdit.getText().toString().trim();
            // The length is taken after trimming, so "  abc  " counts as 3 characters and is
            // flagged, while the submit check uses the untrimmed length.
            if (newPwd.length() < 6 && newPwd.length() > 0) {
                Toast.makeText(activity, activity.getString(R.string.UserReister_passwork), Toast.LENGTH_SHORT).show();
            } else {
                if (newPwd.length() == 0) {
                    String message = activity.getResources().getString(R.string.SettingChangepassActivity_newpwd_no_null);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
