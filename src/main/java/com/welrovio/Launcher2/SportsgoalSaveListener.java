/*
 * Saves the sports goal typed on the goal screen when it is a positive whole number, then confirms
 * with a toast and returns to LeftsideSettingActivity. Otherwise it shows an error toast and stays
 * on the screen.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class SportsgoalSaveListener implements View.OnClickListener
{
	final SettingSportsgoalActivity activity;

	SportsgoalSaveListener(final SettingSportsgoalActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		int number;
		try {
			// Spaces are trimmed first, so " 8000 " parses to 8000. A value beyond int range also
			// throws and counts as 0.
			number = Integer.valueOf(activity.goalInput.getText().toString().trim());
		} catch (NumberFormatException e) {
			// empty or non-numeric input is treated as an invalid goal
			number = 0;
		}

		// Zero and negatives such as -5 are rejected along with unparsable input.
		if (number > 0) {
			// save the input value
			final SharedPreferences sp = activity.getSharedPreferences("filename", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = sp.edit();
			// The parsed number is saved and written back as a decimal string, so "0800" becomes
			// "800".
			editor.putString("keyname", String.valueOf(number));
			editor.commit();
			activity.goalInput.setText(String.valueOf(number));
			Toast.makeText(activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
			activity.finish();
			final Intent intent = new Intent(activity, LeftsideSettingActivity.class);
			activity.startActivity(intent);
		} else {

			Toast.makeText(activity, R.string.sport_goal_error, Toast.LENGTH_SHORT).show();
		}

	}
}
