/*
 * Reacts only when its switch becomes checked: it then selects metric by clearing the activity's
 * unitFlag and storing false through DataHelper's imperial setting. Unchecking does nothing.
 */
package com.welrovio.Launcher2;

import android.widget.CompoundButton;

import com.welrovio.calc.DataHelper;

// 公英制切换监听事件
class SettingSwitchOffListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	SettingSwitchOffListener(LeftsideSettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			activity.unitFlag = false;
			DataHelper.getInstance().setUnitImperial(activity.context, false);
		}
	}

	final LeftsideSettingActivity activity;
}
