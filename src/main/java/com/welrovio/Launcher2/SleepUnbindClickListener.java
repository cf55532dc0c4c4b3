/*
 * Answers each click with a short toast from a string resource, using the sleep screen only to
 * reach its application context.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

// 解绑
class SleepUnbindClickListener implements android.view.View.OnClickListener {

	SleepUnbindClickListener(LeftsideSleepActivity sleepActivity) {
		activity = sleepActivity;
	}

	/**
	 * Only shows a message; nothing is unbound here.
	 */
	public void onClick(View view) {
		Toast.makeText(activity.getApplicationContext(), R.string.accessories_unbind_pop_msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Set once in the constructor and used only for its application context.
	 */
	final LeftsideSleepActivity activity;
}
