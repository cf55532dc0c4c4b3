/*
 * On click, sends a broadcast with the action GetSportsDataRequst from the homepage activity and
 * shows a short toast with the refresh string; nothing here waits for a reply.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovio.R;

class HomepageRefreshClickListener implements android.view.View.OnClickListener {

	HomepageRefreshClickListener(LeftsideHomepageActivity lefthomepageactivity) {
		activity = lefthomepageactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		// Any receiver must register for this exact spelling of the action.
		intent.setAction("GetSportsDataRequst");
		activity.sendBroadcast(intent);
		Toast.makeText(activity.getApplicationContext(),activity.getText(R.string.leftside_refresh_data),Toast.LENGTH_SHORT).show();
	}

	final LeftsideHomepageActivity activity;
}
