/*
 * Click handler on the height screen that starts SettingPersonInfoActivity with an explicit intent
 * and then finishes HeightActivity.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

/** 跳转到个人信息设置页并关闭当前页 */
class HeightBackListener implements View.OnClickListener {
	final HeightActivity activity;

	HeightBackListener(HeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingPersonInfoActivity.class);
		activity.startActivity(intent);
		// Finishing here means Back from the personal-info settings page does not return to the
		// height page.
		activity.finish();
	}
}
