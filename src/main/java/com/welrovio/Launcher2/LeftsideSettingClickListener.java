/*
 * Returns from the person-info screen to settings. It starts LeftsideSettingActivity, then
 * finishes this activity so it is not left on the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class LeftsideSettingClickListener implements View.OnClickListener
{
	final SettingPersonInfoActivity activity;

	LeftsideSettingClickListener(final SettingPersonInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		final Intent intent = new Intent(activity, LeftsideSettingActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
