/*
 * Handles a tap on the birthday item by starting BirthdayActivity and then finishing the current
 * person-info activity.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class BirthdayClickListener implements View.OnClickListener
{
	final SettingPersonInfoActivity activity;

	BirthdayClickListener(final SettingPersonInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		final Intent birthday = new Intent(activity, BirthdayActivity.class);
		activity.startActivity(birthday);
		activity.finish();
	}
}
