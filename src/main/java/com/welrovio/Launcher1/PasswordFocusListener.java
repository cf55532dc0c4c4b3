/*
 * When the password field loses focus, shows a toast if the entry has text but fewer than six
 * characters after trimming.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class PasswordFocusListener
implements android.view.View.OnFocusChangeListener
{
    final UserReister activity;

    PasswordFocusListener(UserReister activity)
    {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        // Whitespace-only input counts as filled in: three spaces have raw length 3 but trimmed
        // length 0, so they trigger the toast.
        if(!hasFocus && activity.passwordEdit.getText().toString().trim().length() < 6 && activity.passwordEdit.getText().toString().length() > 0)
        {
            Toast.makeText(activity, R.string.UserReister_passwork, Toast.LENGTH_SHORT).show();
        }
    }
}
