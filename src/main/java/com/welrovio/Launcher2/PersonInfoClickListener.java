/*
 * Opens the activity's gender selection dialog when its view is tapped.
 */
package com.welrovio.Launcher2;

import android.view.View;

class PersonInfoClickListener implements View.OnClickListener
{
	final SettingPersonInfoActivity activity;

	PersonInfoClickListener(final SettingPersonInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		activity.showGenderDialog();
	}
}
