/*
 * History screen of the side menu. It lists two entries, sports history then sleep history,
 * through SleepListAdapter, and HistoryItemClickListener handles taps on them. selectedIndex is
 * public state that starts at 0.
 */
package com.welrovio.Launcher2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovio.R;

import java.util.ArrayList;
import java.util.List;

public class LeftsideHistoryActivity extends BaseActivity {
	private TextView titleView;
	private ListView historyList;
	public int selectedIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftside_history_fragment);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(getText(R.string.accessories_leftside_history));
		historyList = (ListView) findViewById(R.id.history_list_id);
		@SuppressWarnings("unchecked")
		SleepListAdapter adapter = new SleepListAdapter(this, android.R.layout.simple_list_item_1, loadTabItems());
		historyList.setAdapter(adapter);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	final List loadTabItems() {
		List<String> data = new ArrayList<String>();
		// The order sets the positions the click listener receives: 0 is sports and 1 is sleep.
		data.add(this.getString(R.string.leftside_sports_data_history));
		data.add(this.getString(R.string.leftside_sleep_data_history));
		return data;
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		return true;
	}
}
