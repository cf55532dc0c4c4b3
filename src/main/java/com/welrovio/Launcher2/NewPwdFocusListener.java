/*
 * When the watched field loses focus, shows the newpwd_no_null toast if the old-password field is
 * still blank after trimming.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class NewPwdFocusListener implements View.OnFocusChangeListener {
    final SettingChangepassActivity activity;

    NewPwdFocusListener(SettingChangepassActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String oldPwd = activity.oldPwdEdit.getText().toString().trim();
            // Whitespace-only input counts as blank because of the trim above.
            if (oldPwd.equals("")) {
                Toast.makeText(activity, R.string.SettingChangepassActivity_newpwd_no_null, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
