/*
 * Records the value under the wheel as it moves. The selected position is looked up in the static
 * list that matches the activity's unit system and the measure type. The result is stored in
 * pickedMainValue for HeightWeightConfirmListener to apply.
 */
package com.welrovio.Launcher2;

import android.util.Log;

import com.wx.wheelview.widget.WheelView;

class WheelItemSelectedListener implements WheelView.OnWheelItemSelectedListener
{
	final SettingPersonInfoActivity activity;
	private final String measureType;

	WheelItemSelectedListener(final SettingPersonInfoActivity activity, final String measureType)
	{
		this.activity = activity;
		this.measureType = measureType;
	}

	public void onItemSelected(final int position, final Object string)
	{
		applyValue(position, (String) string);
	}

	/**
	 * The position indexes the static wheel list; the string the wheel passes is only logged. The
	 * lists must line up with the wheel's items, or the wrong value is stored.
	 */
	public void applyValue(final int position, final String string)
	{
		Log.i("zhongguo", "mainValues arg2："+position+",string:"+string);
		String temp_main;
		// Only pickedMainValue changes here; this method never sets the inch value for imperial
		// height.
		if (activity.imperial) {

			if (measureType.equals("height")) {

				temp_main = (String) SettingPersonInfoActivity.wheelFtList.get(position);
				activity.pickedMainValue = temp_main;

			} else {
				temp_main = (String) SettingPersonInfoActivity.wheelLbList.get(position);
				activity.pickedMainValue = temp_main;
			}

		} else {
			if (measureType.equals("height")) {
				temp_main = (String) SettingPersonInfoActivity.wheelCmValues.get(position);
				activity.pickedMainValue = temp_main;
			} else {
				temp_main = (String) SettingPersonInfoActivity.wheelKgList.get(position);
				activity.pickedMainValue = temp_main;
			}
		}
	}
}
