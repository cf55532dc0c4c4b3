/*
 * List click handler for the history screen. The clicked row's label is read from
 * activity.loadTabItems() at the same position and compared with the sports-history and
 * sleep-history strings, which opens the matching list activity; a row matching neither does
 * nothing.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovio.R;
import com.welrovio.history.Activity_HistorySleepList;
import com.welrovio.history.Activity_HistorySportList;

/***
 * 历史页面点击事件
 * 
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final LeftsideHistoryActivity activity;
    
    HistoryItemClickListener (LeftsideHistoryActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes loadTabItems() directly, so that list must keep the adapter's row
		// order, and the cast needs String items.
		if (((String) activity.loadTabItems().get(position)).equals(activity.getString(R.string.leftside_sports_data_history))) {
			Intent intent = new Intent(activity, Activity_HistorySportList.class);
			activity.startActivity(intent);
		}
		if (((String) activity.loadTabItems().get(position)).equals(activity.getString(R.string.leftside_sleep_data_history))) {
			Intent intent = new Intent(activity, Activity_HistorySleepList.class);
			activity.startActivity(intent);
		} 
	}
}
