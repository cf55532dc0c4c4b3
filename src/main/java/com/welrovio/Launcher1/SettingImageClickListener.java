/*
 * Click handler that checks the typed step goal and saves it as a string under keyname in the
 * filename preferences. It then closes the setting screen.
 */
package com.welrovio.Launcher1;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

/** Saves the typed step goal (prefs "filename"/"keyname") and closes; a goal must be above 0. */
class SettingImageClickListener implements View.OnClickListener
{
    final GsensorSettingActivity activity;

    SettingImageClickListener(GsensorSettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        String goal = activity.editText.getText().toString().trim();
        int steps;
        try
        {
            steps = Integer.parseInt(goal);
        }
        catch (NumberFormatException e)
        {
            // Empty text, non-digits and values beyond int range all end up as 0, which the check
            // below rejects. For example, "abc" becomes 0 and produces the error toast.
            steps = 0;
        }
        if (steps <= 0)
        {
            Toast.makeText(activity, R.string.sport_goal_error, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("filename", Context.MODE_PRIVATE).edit();
        // The parsed number is stored rather than the raw text, so " 0500 " is trimmed, parsed as
        // 500 and saved as "500".
        editor.putString("keyname", String.valueOf(steps));
        // commit writes synchronously, so the goal is on disk before the screen finishes.
        editor.commit();
        Toast.makeText(activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
