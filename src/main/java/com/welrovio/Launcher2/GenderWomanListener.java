/*
 * Dialog button handler for the female choice. It shows the label in the activity's sex view,
 * stores "1" in the shared UserInfo.gender and commits it under the GENDER key before dismissing
 * the dialog.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.welrovio.R;

class GenderWomanListener implements DialogInterface.OnClickListener
{
	final SettingPersonInfoActivity activity;
	private final SharedPreferences.Editor editor;

	GenderWomanListener(final SettingPersonInfoActivity activity, final SharedPreferences.Editor editor)
	{
		this.activity = activity;
		this.editor = editor;
	}

	public void onClick(final DialogInterface dialog, final int which)
	{
		activity.sexView.setText(R.string.SettingPersonInfoActivity_woman);
		// The female option is encoded as "1", and GenderManListener uses "0".
		UserInfo.gender = String.valueOf(1);
		editor.putString("GENDER", UserInfo.gender);// 存储性别
		editor.commit();
		dialog.dismiss();
	}
}
