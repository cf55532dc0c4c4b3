/*
 * Opens the activity's wheel picker in weight mode when the weight item is tapped.
 */
package com.welrovio.Launcher2;

import android.view.View;

class WeightClickListener implements View.OnClickListener
{
	final SettingPersonInfoActivity activity;

	WeightClickListener(final SettingPersonInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		activity.showWheelDialog("weight");
	}
}
