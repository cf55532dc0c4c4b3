/*
 * Opens the activity's wheel picker in height mode; WeightClickListener passes "weight" instead.
 */
package com.welrovio.Launcher2;

import android.view.View;

class HeightClickListener implements View.OnClickListener
{
	final SettingPersonInfoActivity activity;

	HeightClickListener(final SettingPersonInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		activity.showWheelDialog("height");
	}
}
