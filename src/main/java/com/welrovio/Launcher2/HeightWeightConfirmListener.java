/*
 * Applies the value picked on the height or weight wheel when the dialog's confirm button is
 * pressed. It reads the activity's pickedMainValue and pickedInchValue, which are filled while the
 * wheel moves. It then branches on the activity's imperial flag and on the measure type fixed at
 * construction. Imperial values are saved as unit preferences through DataHelper and handed to the
 * activity's ft/in or lb callbacks. Metric values go to saveHeight or saveWeight.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.welrovio.R;
import com.welrovio.calc.DataHelper;

class HeightWeightConfirmListener implements DialogInterface.OnClickListener
{
	final SettingPersonInfoActivity activity;
	private final String measureType;

	HeightWeightConfirmListener(final SettingPersonInfoActivity activity, final String measureType)
	{
		this.activity = activity;
		this.measureType = measureType;
	}

	public void onClick(final DialogInterface dialog, final int which)
	{
		Log.i("zhongguo", "tempMainValue：" + activity.pickedMainValue + ",tempOtherValue:" + activity.pickedInchValue);
		DataHelper mDataHelper;
		if (activity.imperial) {
			if (measureType.equals("height")) {

				// Integer.parseInt throws NumberFormatException when pickedInchValue is null or
				// not numeric, so the inch value must be set before confirming. A positive count
				// such as 5 ft 7 in shows the inch field and its mark. Zero hides both, leaving
				// only the feet.
				if (Integer.parseInt(activity.pickedInchValue) > 0) {
					if (!activity.inchMarkView.isShown()) {
						activity.inchMarkView.setVisibility(View.VISIBLE);
					}
					if (!activity.heightInView.isShown()) {
						activity.heightInView.setVisibility(View.VISIBLE);
					}
					activity.heightView.setText(activity.pickedMainValue);
					activity.heightInView.setText(activity.pickedInchValue);

				} else {
					final String temp_main = activity.pickedMainValue;
					if (activity.inchMarkView.isShown()) {
						activity.inchMarkView.setVisibility(View.GONE);
					}
					activity.heightView.setText(temp_main);
					activity.heightInView.setText(activity.pickedInchValue);
					activity.heightInView.setVisibility(View.GONE);
				}
				mDataHelper = DataHelper.getInstance();
				// Height is stored as feet and inches joined by a pipe, for example "5|7". The
				// weight branch stores only the pound value.
				mDataHelper.saveUnitPref(activity.context, activity.pickedMainValue + "|" + activity.pickedInchValue, "height");

				activity.onFtInConfirmed(activity.pickedMainValue, activity.pickedInchValue);
				// In imperial height mode the separate unit label is hidden.
				if (activity.heightUnitView.isShown()) {
					activity.heightUnitView.setVisibility(View.GONE);
				}
			} else {
				activity.weightView.setText(activity.pickedMainValue);
				activity.weightUnitView.setText(R.string.ziliao_lb);
				mDataHelper = DataHelper.getInstance();
				mDataHelper.saveUnitPref(activity.context, activity.pickedMainValue, "weight");

				activity.onLbConfirmed(activity.pickedMainValue);
			}
		} else {
			if (measureType.equals("height")) {// Metric

				// Metric height has no feet or inch part, so both marks are hidden before the
				// centimetre unit is shown.
				if (activity.inchMarkView.isShown() || activity.ftMarkView.isShown()) {
					activity.inchMarkView.setVisibility(View.GONE);
					activity.ftMarkView.setVisibility(View.GONE);
				}
				activity.heightView.setText(activity.pickedMainValue);
				activity.heightUnitView.setText(R.string.ziliao_cm);
				activity.saveHeight(activity.pickedMainValue);
			} else {
				activity.weightView.setText(activity.pickedMainValue);
				activity.weightUnitView.setText(R.string.ziliao_kg);
				activity.saveWeight(activity.pickedMainValue);
			}
		}
	}
}
