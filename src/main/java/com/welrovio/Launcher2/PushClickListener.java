/*
 * Click handler for the homepage that opens PushActivity, unless BtConnectionState.isBandVersion
 * is true, in which case only a short toast appears and no page opens.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalrarel.btconnection.BtConnectionState;
import com.welrovio.Launcher1.PushActivity;
import com.welrovio.R;

/**
 * 跳转到推送设置页面的点击事件
 * */
class PushClickListener implements View.OnClickListener {
	/**
	 * Homepage activity used both as the Intent's source context and to start PushActivity.
	 */
	final LeftsideHomepageActivity activity;
	
	PushClickListener(LeftsideHomepageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// When bandNotSupportPush is set, PushActivity is never opened; the toast replaces it.
		if (BtConnectionState.isBandVersion) {
            Toast.makeText(activity.getApplicationContext(), R.string.band_not_support_push, Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(new Intent(activity,PushActivity.class));
		}
	}
}
