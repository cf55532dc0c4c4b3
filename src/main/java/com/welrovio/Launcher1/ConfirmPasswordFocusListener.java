/*
 * Checks the confirm-password field when it loses focus and shows a mismatch toast if it holds
 * text whose trimmed value differs from the trimmed password.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class ConfirmPasswordFocusListener
implements android.view.View.OnFocusChangeListener
{
    final UserReister activity;

    ConfirmPasswordFocusListener(UserReister activity)
    {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        // Emptiness is tested on the untrimmed text, so a whitespace-only entry still counts as
        // filled in.
        if(!hasFocus && !activity.confirmPasswordEdit.getText().toString().trim().equals(activity.passwordEdit.getText().toString().trim()) && activity.confirmPasswordEdit.getText().toString().length() > 0)
        {
            Toast.makeText(activity, R.string.UserReister_passworks, Toast.LENGTH_SHORT).show();
        }
    }
}
