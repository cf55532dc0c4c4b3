package com.welrovio.Launcher2;

import android.widget.CompoundButton;

import com.welrovio.calc.DataHelper;

// 公英制切换监听事件
class SettingSwitchOnListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	SettingSwitchOnListener(LeftsideSettingActivity settingActivity) {
		activity = settingActivity;
	}

	/**
	 * Only reacts when this switch becomes checked. It sets imperial (true) both on the activity
	 * and through DataHelper.
	 */
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			activity.unitFlag = true;
			DataHelper.getInstance().setUnitImperial(activity.context, true);
		}
	}

	final LeftsideSettingActivity activity;
}
