/*
 * Routes a tap on a history row to the sport or sleep history list. The row's title is looked up
 * by position in the activity's title list and compared with two string resources. On a match, the
 * activity's date for that history is initialized before the list screen starts.
 */
package com.android.rwatch.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovio.R;
import com.welrovio.history.Activity_HistorySleepList;
import com.welrovio.history.Activity_HistorySportList;

/** A history row, matched by its title: sets the chosen date, then opens that history list. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final LeftsideHistoryActivity activity;

    HistoryItemClickListener(LeftsideHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object title = activity.getHistoryTitles().get(position);
        if (title.equals(activity.getString(R.string.leftside_sports_data_history))) {
            activity.initSportsDate();
            activity.startActivity(new Intent(activity, Activity_HistorySportList.class));
        } else if (title.equals(activity.getString(R.string.leftside_sleep_data_history))) {
            // Checked only when the sports title did not match, so a row matching neither string
            // does nothing.
            activity.initSleepDate();
            activity.startActivity(new Intent(activity, Activity_HistorySleepList.class));
        }
    }
}
