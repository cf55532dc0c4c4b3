/*
 * Back button of the sports goal screen. It finishes the screen and opens LeftsideSettingActivity
 * without saving anything typed into the goal field.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class SportsgoalBackListener implements View.OnClickListener
{
	final SettingSportsgoalActivity activity;

	SportsgoalBackListener(final SettingSportsgoalActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		activity.finish();
		final Intent intent = new Intent(activity, LeftsideSettingActivity.class);
		activity.startActivity(intent);
	}
}
